/*
 * Shows a user's profile summary. Once the activity is created, it gets a fragment-scoped
 * ViewModel, subscribes to the ViewModel's user LiveData, and then asks it to load the account in
 * UserDetailActivity.ACCOUNTID. Each user record that arrives fills the text fields, picture views
 * and up to four medal slots, and is re-posted on the "initUser" event bus channel. The observer
 * is registered before the request, so the first result is not missed.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.ui.zme.activity.MyMedalActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.ui.zme.viewmodel.UserDetailSelfInfoViewModel
import kotlinx.android.synthetic.main.user_detail_self_info_fragment.*

/**
 * 用户详情
 */
class UserDetailSelfInfoFragment:Fragment(){
    companion object {
        fun newInstance() = UserDetailSelfInfoFragment()
    }

    private lateinit var viewModel: UserDetailSelfInfoViewModel


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.user_detail_self_info_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(UserDetailSelfInfoViewModel::class.java)
        initBus()
        initListener()
        // The account ID is read from a static on UserDetailActivity at this moment, so its
        // current value decides which account loads.
        viewModel.meInfoApi(UserDetailActivity.ACCOUNTID)

    }

    private fun initListener() {


    }

    private fun initBus() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and the latest
        // value is delivered again to a new view.
        viewModel.liveUserData.observe(viewLifecycleOwner, Observer { userData ->
            if(userData.accountId==SnowApp.instance.mDataRepository.user?.accountId?.toInt()){
                textView.text="我的成就"
            }else{
                textView.text="TA的成就"
            }

            // The listener is replaced on each emission, so it always opens medals for the latest
            // record's account.
            textView1.setOnClickListener {
                MyMedalActivity.startActivity(activity!!,userData.accountId.toString(),"TA的勋章")
            }

            LiveEventBus.get().with("initUser").postValue(userData)
            textView666.text = userData.nickName
            textView4.text = userData.accountId.toString()
            // A null or zero createTime shows "--"; any other value is formatted as a date.
            textView5.text =
                    if (userData.createTime?:0 == 0.toLong())
                        "--"
                    else
                        textView5.toTimeYMDStr(userData.createTime?:0).toString()
            textView7.text = userData.area.toString()
            textView8.text =
                    if (userData.signature.isNullOrEmpty())
                        "有趣的人会让更多的人记住你!"
                    else
                        userData.signature
            // Only hobby 1 gives the first label; any other value, including null, gives the
            // second.
            textView9.text =
                    if (userData.hobby == 1)
                        "单板"
                    else
                        "双板"
            textView10.text =
                    if (userData.haunt.isNullOrEmpty())
                        "添加常驻地点!"
                    else
                        userData.haunt


            // A null URL leaves the view showing whatever it held before.
            userData.accountLevlPic?.let { imageView5.loadPic(it) }
            userData.doubleSkiPic?.let { imageView6.loadPic(it) }
            userData.singleSkiPic?.let { imageView7.loadPic(it) }

            // All four slots are hidden first, then one is shown per entry in order. For example,
            // two medals show imageView1 and imageView2, and entries past the fourth are ignored.
            // A null list leaves the slots unchanged.
            userData.medal?.let { medalPicV2s ->

                imageView1.visibility = View.INVISIBLE
                imageView2.visibility = View.INVISIBLE
                imageView3.visibility = View.INVISIBLE
                imageView4.visibility = View.INVISIBLE
                for (i in medalPicV2s.indices) {
                    when (i) {
                        0 -> {
                            imageView1.visibility = View.VISIBLE
                            imageView1.loadPic(medalPicV2s[i].medalUrl!!)
                        }
                        1 -> {
                            imageView2.visibility = View.VISIBLE
                            imageView2.loadPic(medalPicV2s[i].medalUrl!!)
                        }
                        2 -> {
                            imageView3.visibility = View.VISIBLE
                            imageView3.loadPic(medalPicV2s[i].medalUrl!!)
                        }
                        3 -> {
                            imageView4.visibility = View.VISIBLE
                            imageView4.loadPic(medalPicV2s[i].medalUrl!!)
                        }
                    }
                }
            }
        })
    }



}
