/*
 * Shows and edits the trajectory voice-broadcast settings. On creation it loads the saved settings
 * from the data repository and fills the voice label and seven switches. Only after that does it
 * attach listeners, so each later toggle sends one field through setCheckApi. A voice picked in
 * VoiceChoiceActivity arrives on the "voicechoice" bus channel and is sent as the "voice" field.
 * Each successful update caches the returned settings as JSON in MMKV under "trajectory_set", and
 * failures only show a toast.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.mina.VoiceChoiceData
import com.brivatec.snowball.net.data.VoiceSetResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_trajectory_voice_set.*

class TrajectoryVoiceSetActivity : BaseActivity(){
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TrajectoryVoiceSetActivity::class.java))
        }
    }
    override fun getLayoutId(): Int = R.layout.activity_trajectory_voice_set

    override fun initLoading(): View? {
        return null
    }
    // initSetData only starts an asynchronous request, so the switches get their values and
    // listeners after onCreate has returned and the bus and back-button handlers are already
    // registered.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSetData()
        initBus()
        initListener()
    }

    private fun initBus(){
        LiveEventBus.get()
            .with("voicechoice", VoiceChoiceData::class.java)
            .observe(this, object : Observer<VoiceChoiceData>{
                override fun onChanged(it: VoiceChoiceData) {
                    // The label is name followed by des, e.g. "普通话" and "女声" give "普通话女声".
                    txtVoiceType.text = it.name+it.des
                    // realValue "xiaoyan" sends 1, which initData shows as the female label, and
                    // any other value such as "xiaofeng" sends 0.
                    setCheckApi("voice",if(it.realValue=="xiaoyan") 1 else 0)
                }
            })
    }

    private fun initListener(){
        iv_back.setOnClickListener { finish() }
    }

    // Only code 200 fills the screen. Another code toasts the server message, and a thrown error
    // toasts the network-error string; in both cases the switches keep their layout defaults and
    // get no listeners.
    private fun initSetData(){
        SnowApp.instance.mDataRepository.getVoiceSet()
            .subscribe({
                if(it.code==200){
                    initData(it.data)
                }else{
                    niceToast(it.message)
                }
            },{
                niceToast(niceString(R.string.error_network))
            })
    }

    private fun initData(data: VoiceSetResult.Data){

        // A voice of 1 shows the female label and any other value the male label, matching the 1/0
        // that initBus sends.
        txtVoiceType.text = if(data.voice==1) "普通女声" else "普通男声"

        txtMatch.setOnClickListener {
            startActivity(Intent(this,VoiceChoiceActivity::class.java))
        }

        // Each switch is checked before its listener is attached, so restoring the server state
        // posts nothing back. Swapping the two steps would send every restored value on load. A
        // field counts as on only when it equals 1.
        switchItem2.isChecked = data.curDist==1
        switchItem2.setOnCheckedChangeListener { _, isChecked ->
            setCheckApi("curDist",if(isChecked) 1 else 0)
        }


        switchItem3.isChecked = data.curTime==1
        switchItem3.setOnCheckedChangeListener { _, isChecked ->
            setCheckApi("curTime",if(isChecked) 1 else 0)
        }


        switchItem4.isChecked = data.maxSpeed==1
        switchItem4.setOnCheckedChangeListener { _, isChecked ->
            setCheckApi("maxSpeed",if(isChecked) 1 else 0)
        }


        switchItem5.isChecked = data.maxAlt==1
        switchItem5.setOnCheckedChangeListener { _, isChecked ->
            setCheckApi("maxAlt",if(isChecked) 1 else 0)
        }


        switchItem6.isChecked = data.maxDrop==1
        switchItem6.setOnCheckedChangeListener { _, isChecked ->
            setCheckApi("maxDrop",if(isChecked) 1 else 0)
        }


        switchItem7.isChecked = data.maxDist==1
        switchItem7.setOnCheckedChangeListener { _, isChecked ->
            setCheckApi("maxDist",if(isChecked) 1 else 0)
        }


        switchItem8.isChecked = data.mNum==1
        switchItem8.setOnCheckedChangeListener { _, isChecked ->
            setCheckApi("mNum",if(isChecked) 1 else 0)
        }

    }

    // Sends one setting as a name and a string value, e.g. ("curDist", 1) becomes "curDist" and
    // "1". On code 200 the whole returned settings object, not just this field, replaces the JSON
    // under "trajectory_set". Otherwise a toast is the only feedback, and the switch keeps its
    // toggled state.
    fun setCheckApi(paramStr:String, paramValue:Int){
        SnowApp.instance.mDataRepository.setVoiceSet(paramStr,paramValue.toString())
            .subscribe({
                if(it.code==200){
                    MMKV.defaultMMKV().encode("trajectory_set",SnowApp.instance.gson?.toJson(it.data) )
                }else{
                    niceToast(it.message)
                }
            },{
                niceToast(niceString(R.string.error_network))
            })
    }


}
