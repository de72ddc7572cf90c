/*
 * Shows one training session's runs as a tab per round plus a final summary tab, and lets a
 * teacher close the latest round for selected participants. start puts the session id and teacher
 * flag into companion state and clears dataMap before launching, and onCreate then loads the
 * groups through initNet("0"). initNet flattens the nested record lists, tagging each entry with
 * its 1-based round, and initData buckets them into dataMap and builds the pager, with each round
 * page receiving its number as a "num" argument. In the teacher flow, showCheckPop lists the
 * latest round, sends the chosen account ids to delCurTrain, and reloads with addFlag "1" whenever
 * the popup closes.
 */
package com.brivatec.snowball.ui.other

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.iflytek.cloud.SpeechSynthesizer
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.mina.VoiceChoiceData
import com.brivatec.snowball.net.data.TrainResult.TrainAllData
import com.brivatec.snowball.net.data.TrainResult.TrainData
import com.brivatec.snowball.ui.adapter.CheckAdapter
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.fragment.TrainDetailFragment
import com.brivatec.snowball.ui.fragment.ZongheFragment
import com.tencent.mmkv.MMKV
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.activity_train_detail.*

class TrainDetailActivity : BaseActivity() {

    // The activity gets its parameters only through these static fields, since start adds no
    // extras to the Intent, so start must run before the activity is created.
    companion object {
        var trainId = ""
        var mTeacher = false
        fun start(context: Context, train: String, isTeacher: Boolean) {
            trainId = train
            mTeacher = isTeacher
            // Clearing here keeps rounds from a previously opened session out of the new screen
            // until the reload fills it.
            dataMap.clear()
            context.startActivity(Intent(context, TrainDetailActivity::class.java))
        }

        /**
         * Keyed by 1-based round number; it is static, so any class can read it without a
         * reference to the activity.
         */
        val dataMap = HashMap<Int, ArrayList<TrainData>>()
    }

    private var mTts: SpeechSynthesizer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_train_detail
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // A null activeNetworkInfo counts as offline.
        val isConnected: Boolean = activeNetwork?.isConnected == true
        if (isConnected) {
            // Offline, mTts stays null, so every safe call in speakFun and onDestroy does nothing.
            mTts = SpeechSynthesizer.createSynthesizer(this) {}
        }
        initListener()
        txtRight.visibility = if (mTeacher) View.VISIBLE else View.GONE
        initNet("0")
    }

    // Highest round number seen; starting at 1 guarantees at least one round tab even when no data
    // arrives.
    var totalNums = 1

    private fun initNet(addFlag: String) {
        SnowApp.getInstance().mDataRepository
            .getTrainGroup(trainId, addFlag)
            .subscribe({
                if (it.code != 200) {
                    niceToast(niceContext().getString(R.string.error_message))
                    return@subscribe
                }
                // A non-200 code shows an error toast, while a null data body returns without any
                // message.
                it.data ?: return@subscribe
                val data = ArrayList<TrainData>()
                // For example, record [[a,b],[c]] gives a and b num 1 and c num 2, added in the
                // order a, b, c.
                val originData = it.data.record!!
                for (i in originData.indices) {
                    for (j in originData[i].indices) {
                        originData[i].get(j).num = (i + 1)
                        data.add(originData[i].get(j))
                    }
                }
                initData(data, it.data.all!!)
                // Only the popup's dismiss listener passes "1", so the prompt is spoken only on
                // reloads after the check popup closes.
                if (addFlag == "1") {
                    speakFun(niceString(R.string.speak_string_1))
                }
            }, {
                niceToast(niceContext().getString(R.string.error_network))
            })
    }

    private fun speakFun(msg: String) {
        // The voice flag defaults to true when it has never been stored.
        if(msg.isNotEmpty()&&MMKV.defaultMMKV().decodeBool("trajecory_voice", true)){
            mTts?.setParameter("engine_type", "cloud") //设置语音合成引擎
            mTts?.setParameter("engine_mode", "msc") //设置调用引擎模式为MSC
            // With nothing stored, the empty string makes Gson return null, so a default
            // VoiceChoiceData supplies the voice.
            val choiceData =
                Gson().fromJson(MMKV.defaultMMKV().decodeString("const_voice_key", ""), VoiceChoiceData::class.java)
                    ?: VoiceChoiceData()
            mTts?.setParameter("voice_name", choiceData.realValue) //设置发音人
            mTts?.startSpeaking(msg, null)
        }
    }

    private fun initData(data: List<TrainData>, all: List<TrainAllData>) {
        // A reload replaces the rounds; each round keeps all its runners.
        dataMap.clear()
        for (singleData in data) {
            // totalNums is only raised here and is never lowered while the activity lives.
            if (singleData.num!! > totalNums) {
                totalNums = singleData.num!!
            }
            //准备数据
            var sunList = dataMap[singleData.num!!]
            if (sunList == null) {
                sunList = arrayListOf()
                sunList.add(singleData)
            } else {
                sunList.add(singleData)
            }
            dataMap[singleData.num!!] = sunList
        }
        //生产adapter
        val creator = FragmentPagerItems.with(this@TrainDetailActivity)
        // Round tabs occupy indexes 0 to totalNums-1, and the summary tab is added after them at
        // index totalNums, so currentItem totalNums-1 opens the latest round.
        for (i in 1..totalNums) {
            creator.add("第${i}趟", TrainDetailFragment::class.java, Bundle().apply {
                putInt("num", i)
            })
        }
        // The summary page reads its rows from this static list, so it is refilled before the
        // adapter is built.
        ZongheFragment.list.clear()
        ZongheFragment.list.addAll(all)
        creator.add("", ZongheFragment::class.java)
        val adapter = FragmentPagerItemAdapter(supportFragmentManager, creator.create())
        smartViewPager.adapter = adapter
        smartViewPager.currentItem = totalNums-1
        smartTab.setViewPager(smartViewPager)
        smartViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Index totalNums is the summary tab.
                if (position == totalNums)
                    txtZonghe.text = "综合"
            }
        })
        // The summary label jumps straight to the last pager index.
        txtZonghe.setOnClickListener {
            smartViewPager.currentItem = totalNums
        }
    }

    override fun onDestroy() {
        // Only the speech is stopped: the SDK's synthesizer is one per process, shared with
        // MainTabActivity, so it is not destroyed here.
        mTts?.stopSpeaking()
        super.onDestroy()
    }

    private fun initListener() {
        ivBack.setOnClickListener { finish() }
        txtRight.setOnClickListener { showCheckPop() }
    }

    private fun showCheckPop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_check, screenWidth(this), screenHeight(this))
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        // When the latest round has no entries, initList returns null, so the popup is built but
        // never shown and gets no listeners.
        initList(mJubaoPop.findViewById(R.id.rvList)) ?: return
        mJubaoPop.findViewById<TextView>(R.id.popThirdCancel).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.popThirdEnsure).setOnClickListener {
            // resultMap lives on CheckAdapter statically; clearing it before the request makes the
            // next popup start with no selection.
            if (CheckAdapter.resultMap.size > 0) {
                val sb = StringBuilder()
                for (item in CheckAdapter.resultMap) {
                    // For example, ids 12 and 15 build "12,15,", and the substring drops the
                    // trailing comma before sending.
                    sb.append(item.accountId).append(",")
                }
                CheckAdapter.resultMap.clear()
                SnowApp.getInstance().mDataRepository.delCurTrain(trainId, sb.substring(0, sb.length - 1))
                    .subscribe({
                        mJubaoPop.dismiss()
                        if (it.code == 200) {
                            niceToast("设置成功")
                        } else {
                            niceToast(it.message!!)
                        }
                    }, { mJubaoPop.dismiss(); niceToast("数据异常") })
            } else {
                mJubaoPop.dismiss()
            }
        }
        // Cancel, confirm with no selection, and both request outcomes all dismiss the popup, so
        // each of them triggers the reload and voice prompt.
        mJubaoPop.setOnDismissListener { initNet("1") }
        mJubaoPop.showAtAnchorView(rootView, 0, 0, 0, 0)
    }

    private fun initList(rv: RecyclerView): CheckAdapter? {
        dataMap[totalNums] ?: let {
            niceToast("用户数据异常，不能结束本轮")
            return null
        }
        //设置list尺寸
        if (dataMap[totalNums]!!.size > 5) {
            rv.layoutParams.height = dpToPx(this, 300)
        } else {
            rv.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        //设置adapter
        val adapter = CheckAdapter(dataMap[totalNums]!!)
        rv.layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        rv.adapter = adapter
        return adapter
    }
}
