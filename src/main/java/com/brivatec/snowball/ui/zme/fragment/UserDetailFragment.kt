/*
 * Shows a user's profile for the account id held in UserDetailActivity.ACCOUNTID and handles the
 * actions offered on it. The profile is requested from UserDetailViewModel when the fragment is
 * created and again on every resume. Results reach the screen by two routes: liveUserData picks
 * the tab set for the lower pager, while a UserDetailData posted on the "initUser" bus channel
 * fills the header, focus icon, club line and photo pager and is kept in defaultUser. Later
 * actions such as remark, report and focus read defaultUser and focusFlag, so they rely on that
 * bus event having arrived. EasyPopup menus turn taps into view model calls, and the observers in
 * initBus turn the LiveData results into toasts, icon changes and bus posts.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.net.data.RefreshFollowData
import com.brivatec.snowball.net.data.UserDetailResult
import com.brivatec.snowball.ui.adapter.ImagePagerStringAdapter
import com.brivatec.snowball.ui.tlsIm.ConversionActivity
import com.brivatec.snowball.ui.widget.LoadingLayout
import com.brivatec.snowball.ui.widget.StarProgressView
import com.brivatec.snowball.ui.zme.activity.EditDataActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.ui.zme.viewmodel.UserDetailViewModel
import com.brivatec.snowball.utils.ShareUtils
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.zyyoona7.popup.EasyPopup
import kotlin.math.abs

/**
 * A fragment with no constructor arguments; its only optional input is the "fromHistory" flag read
 * from arguments in initViewPager.
 */
class UserDetailFragment : Fragment() {

    private lateinit var viewModel: UserDetailViewModel
    /**
     * 200 dp converted to pixels once, when the fragment object is built. The app-bar listener
     * treats this offset as the point where the gray top bar becomes fully opaque.
     */
    private val totalTop = dpToPx(niceContext(),200)
    /**
     * Set to the dynamic item last passed to showSharePop. The liveDeleteData observer posts it on
     * "delete_dynamic" after a successful delete, and posts nothing while it is still null.
     */
    private var actionDynamic:DynamicListResult.DynamicListData?=null

    companion object {
        /**
         * Instances made here have null arguments, so initViewPager skips the fromHistory branch
         * for them.
         */
        fun newInstance(): UserDetailFragment = UserDetailFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.user_detail_fragment, container, false)
    }


    /**
     * The gray top bar is made opaque and the loading layout is shown before the request goes out.
     * The liveUserData observer reverses both once data arrives. Observers use the fragment itself
     * as lifecycle owner, so they are delivered only while it is started.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<ConstraintLayout>(R.id.clTopGray).alpha = 1f
        requireView().findViewById<LoadingLayout>(R.id.loadingLayout).showLoading()
        // The view model is scoped to this fragment, so it lives as long as the fragment and keeps
        // its LiveData across configuration changes.
        viewModel = ViewModelProviders.of(this).get(UserDetailViewModel::class.java)
        viewModel.meInfoApi(UserDetailActivity.ACCOUNTID)
        initBus()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // The profile is requested again on every resume, for example after returning from
        // EditDataActivity or a chat. Each result passes through liveUserData again, and that
        // builds a new pager adapter.
        viewModel.meInfoApi(UserDetailActivity.ACCOUNTID)
    }

    /**
     * Written only by the "initUser" observer and null until then. While it is null,
     * defaultUser?.accountId.toString() produces the text "null", and every id passed to the view
     * model below comes from that expression.
     */
    var defaultUser: UserDetailResult.UserDetailData? = null

    //备注
    private fun initBus(){
        // After a remark is saved the profile is requested again, so the name views pick up the
        // new remark through the next "initUser" payload.
        viewModel.liveRemarkData.observe(this, Observer {
            if(it==true){
                niceContext().niceToast("设置成功")
                viewModel.meInfoApi(UserDetailActivity.ACCOUNTID)
            }
        })
        //删除
        viewModel.liveDeleteData.observe(this, Observer {
            // Both conditions must hold: the delete result is true and an item was remembered by
            // showSharePop.
            if(it==true&&actionDynamic!=null){
                niceContext().niceToast("删除成功")
                LiveEventBus.get().with("delete_dynamic").postValue(actionDynamic)
            }
        })

        // The typed channel delivers DynamicListData items, and each one opens the share popup for
        // that item.
        LiveEventBus.get().with("usermoreclick",DynamicListResult.DynamicListData::class.java).observe(this, Observer {
            showSharePop(it)
        })
        //拉黑
        viewModel.liveLaheiData.observe(this, Observer {

        })
        //关注
        viewModel.liveFollowData.observe(this, Observer {
            // On a true follow result the plain right button is hidden. The coach chat button is
            // shown only when the stored profile has a coach file with a non-empty accountId,
            // which is the same test liveUserData uses to pick the coach layout.
            if(it==true){
                requireView().findViewById<TextView>(R.id.txtRight).visibility = View.GONE
                val accountId = defaultUser?.file?.accountId
                if(!accountId.isNullOrEmpty()){
                    requireView().findViewById<TextView>(R.id.txtRightCoach).visibility = View.VISIBLE
                }
                LiveEventBus.get().with("refresh_listvideo").postValue(defaultUser?.accountId.toString())
            }
        })


        //关注结果
        viewModel.focusResult.observe(this, Observer {
            // The emitted value is ignored; the branch depends only on focusFlag. With 2 it shows
            // the un-follow toast and the "on" icon and switches to 1. With any other value it
            // shows the follow toast and the "up" icon and switches to 2. Example: fansFlag 0 sets
            // focusFlag to 1, a tap sends "1", and the result then shows the "up" icon and sets 2.
            if (focusFlag ==2){
                context?.niceToast("已取消关注")
                requireView().findViewById<ImageView>(R.id.ivFocus).setImageResource(R.mipmap.icon_foucs_on_my_new)
                LiveEventBus.get().with("refresh_dynamic_follow").postValue(RefreshFollowData(defaultUser?.accountId.toString(),false))
                LiveEventBus.get().with("refresh_user_info").postValue(true)
                // Flipping the flag after each result means the next tap on ivFocus sends the
                // other value.
                focusFlag=1
            }else {
                focusFlag =2
                context?.niceToast("关注成功")
                requireView().findViewById<ImageView>(R.id.ivFocus).setImageResource(R.mipmap.icon_foucs_up_my_new)
                LiveEventBus.get().with("refresh_user_info").postValue(true)
                LiveEventBus.get().with("refresh_dynamic_follow").postValue(RefreshFollowData(defaultUser?.accountId.toString(),true))

            }
        })
        // The channel is untyped, so the is-check drops any payload that is not UserDetailData. A
        // smart cast then lets the block read its fields through it.
        LiveEventBus.get().with("initUser").observe(this, Observer {
                if(it is UserDetailResult.UserDetailData){
               defaultUser=it

               // The account id is turned into a string to compare it with the logged-in user's
               // accountId. The two click handlers for the more buttons use the same test, so on
               // your own profile the edit icons lead to EditDataActivity.
               if(defaultUser?.accountId.toString()==SnowApp.instance.mDataRepository.user?.accountId)
               {
                   requireView().findViewById<ImageView>(R.id.ivMoreGray).setImageResource(R.drawable.ic_edit_black)
                   requireView().findViewById<ImageView>(R.id.ivMoreWhite).setImageResource(R.drawable.ic_edit_white)
               }

                val userAuthIcon = it.userAuthIcon
                if(!userAuthIcon.isNullOrEmpty()){
                    loadPic(requireView().findViewById<ImageView>(R.id.imageview),userAuthIcon)
                }
                // A non-empty remark takes priority over nickName in all three name views.
                if(it.remark.isNullOrEmpty()){
                    requireView().findViewById<TextView>(R.id.txtName).text = it.nickName
                    requireView().findViewById<TextView>(R.id.tvname).text = it.nickName
                    requireView().findViewById<TextView>(R.id.tvnamegray).text = it.nickName


                } else {
                    requireView().findViewById<TextView>(R.id.txtName).text = it.remark
                    requireView().findViewById<TextView>(R.id.tvname).text = it.remark
                    requireView().findViewById<TextView>(R.id.tvnamegray).text = it.remark
                }

                // Age 0 shows "保密" with no sex icon on the blue background. Otherwise sex 1 gets
                // ic_nan on blue, and every other sex value, 0 included, gets ic_nv on red.
                if(it.age==0){
                    requireView().findViewById<TextView>(R.id.txt_age).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,0,0,0)
                    requireView().findViewById<TextView>(R.id.txt_age).text ="保密"
                    requireView().findViewById<TextView>(R.id.txt_age).setBackgroundResource(R.drawable.shape_round_blue)
                }else{
                    requireView().findViewById<TextView>(R.id.txt_age).setCompoundDrawablesRelativeWithIntrinsicBounds(
                        if(it.sex!=1)
                            R.mipmap.ic_nv
                        else R.mipmap.ic_nan,0,0,0
                    )

                    requireView().findViewById<TextView>(R.id.txt_age).text =
                        if(it.age==0)
                            "保密"
                        else it.age.toString()

                    requireView().findViewById<TextView>(R.id.txt_age).setBackgroundResource(
                        if(it.sex!=1)
                            R.drawable.shape_round_red
                        else R.drawable.shape_round_blue
                    )
                }



                // Only hobby 1 shows "单板"; any other value, including 0 or unset, shows "双板".
                requireView().findViewById<TextView>(R.id.txt_hobby).text = if(it.hobby==1)
                    "单板"
                else "双板"
                //等级
                val levelPic = it.levelPic
                if(levelPic != null){
                    loadPic(requireView().findViewById<ImageView>(R.id.txt_level),levelPic)
                }

                //关注
                if(SnowApp.instance.mDataRepository.user?.accountId==UserDetailActivity.ACCOUNTID){
                    // the icons go with their words
                    requireView().findViewById<View>(R.id.llFocus).visibility = View.GONE
                    requireView().findViewById<View>(R.id.llChat).visibility = View.GONE
                } else {
                    // For other users the icon follows fansFlag. Null or any non-zero value gives
                    // the "up" icon and focusFlag 2; only exactly 0 gives the "on" icon and 1. The
                    // branch is chosen by comparing ACCOUNTID, not defaultUser, with the logged-in
                    // id.
                    requireView().findViewById<ImageView>(R.id.ivFocus).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ivChat).visibility = View.VISIBLE
                    if(it.fansFlag==null||it.fansFlag!=0){
                        requireView().findViewById<ImageView>(R.id.ivFocus).setImageResource(R.mipmap.icon_foucs_up_my_new)

                        focusFlag=2
                    }else{
                        requireView().findViewById<ImageView>(R.id.ivFocus).setImageResource(R.mipmap.icon_foucs_on_my_new)

                        focusFlag=1
                    }
                }
                //是否是好友
                if(it.friendFlag==null||it.friendFlag!=1){
                    // The remark row is shown only when friendFlag is exactly 1; null counts the
                    // same as any other value.
                    requireView().findViewById<View>(R.id.llRemark).visibility = View.GONE
                }
                else{
                    requireView().findViewById<View>(R.id.llRemark).visibility = View.VISIBLE }
                //关注
                requireView().findViewById<ImageView>(R.id.ivFocus).setOnClickListener { _ ->
                    viewModel.newFocusPeople(it.accountId.toString(),focusFlag.toString())
                }
                //聊天
                requireView().findViewById<ImageView>(R.id.ivChat).setOnClickListener { _ ->
                    val chatInfo = ChatInfo()
                    // The focus and chat listeners are replaced on each payload, so they capture
                    // the latest data. Here the chat target id always comes from ACCOUNTID and the
                    // title from this payload's nickName.
                    chatInfo.type = 1
                    chatInfo.id = UserDetailActivity.ACCOUNTID//存放对方的id
                    chatInfo.chatName = it.nickName//对方的名字
                    context?.let { it1 -> ConversionActivity.startActivityWithChatInfo(it1,chatInfo) }
                }

                val clubId = it.clubId
                // A null clubId counts as 0. Only a positive id shows clubName, and the club icon
                // loads only when clubIcon is non-null. Otherwise the club line reads "未加入俱乐部".
                if((clubId?:0)>0){
                    requireView().findViewById<TextView>(R.id.txtDes).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.txtJulebu).visibility = View.VISIBLE
                    it.clubIcon?.let { pic ->
                        loadPic(requireView().findViewById<ImageView>(R.id.ivJulebu),pic) }
                    requireView().findViewById<TextView>(R.id.txtJulebu).text = it.clubName
                }else{
                    requireView().findViewById<TextView>(R.id.txtDes).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.txtJulebu).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.txtJulebu).text = "未加入俱乐部"
                    requireView().findViewById<TextView>(R.id.txtDes).text = it.signature
                }

                //照片
                val photoHeads = it.photoHeads
                // The dot row is emptied before rebuilding, so repeated "initUser" payloads do not
                // pile up dots. One gray dot is added per photo and the first is made white. With
                // 3 photos the counter starts at "1/3张".
                if(photoHeads!=null&&photoHeads.isNotEmpty()){
                    requireView().findViewById<LinearLayout>(R.id.llPicBottom).removeAllViews()
                    requireView().findViewById<TextView>(R.id.txtPager).text = "1/${photoHeads.size}张"
                    for (value in photoHeads) {
                        val imageView = ImageView(context)
                        imageView.setImageResource(R.mipmap.ic_gray_circle)
                        requireView().findViewById<LinearLayout>(R.id.llPicBottom).addView(imageView)
                    }

                    if(photoHeads.size>0){(requireView().findViewById<LinearLayout>(R.id.llPicBottom).getChildAt(0) as ImageView).setImageResource(R.mipmap.ic_white_circle)}
                    requireView().findViewById<ViewPager>(R.id.headViewPager).adapter = ImagePagerStringAdapter(photoHeads)
                    // Old listeners are cleared first, because each captures an earlier photoHeads
                    // list and would otherwise also run on page changes.
                    requireView().findViewById<ViewPager>(R.id.headViewPager).clearOnPageChangeListeners()
                    requireView().findViewById<ViewPager>(R.id.headViewPager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
                        override fun onPageScrollStateChanged(state: Int) {

                        }
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                        }
                        // Every dot is reset to gray and then the selected one is made white. This
                        // relies on there being one dot per photo from the loop above. Selecting
                        // position 2 of 3 photos shows "3/3张".
                        override fun onPageSelected(position: Int) {
                            requireView().findViewById<TextView>(R.id.txtPager).text = "${position+1}/${photoHeads.size}张"
                            photoHeads.indices.forEach {idx->
                                (requireView().findViewById<LinearLayout>(R.id.llPicBottom).getChildAt(idx) as ImageView).setImageResource(R.mipmap.ic_gray_circle)
                            }
                            (requireView().findViewById<LinearLayout>(R.id.llPicBottom).getChildAt(position) as ImageView).setImageResource(R.mipmap.ic_white_circle)
                        }

                    })
                }
            }

        })



        // Each emission hides the loading view and makes the gray bar transparent. A non-empty
        // file.accountId selects the three-tab coach layout and passes file to it; otherwise the
        // two-tab layout is used.
        viewModel.liveUserData.observe(this, Observer {
            requireView().findViewById<LoadingLayout>(R.id.loadingLayout).showContent()
            requireView().findViewById<ConstraintLayout>(R.id.clTopGray).alpha = 0f
            val accountId = it.file?.accountId
            if(!accountId.isNullOrEmpty()){
                //教练
                initViewPager(1,it.file)
                requireView().findViewById<TextView>(R.id.tvCoachLevel).visibility = View.GONE
                requireView().findViewById<StarProgressView>(R.id.starCoach).visibility = View.GONE
                if (null != it.file) {
                    // The score reaches the star view only when grade is non-null. The level text
                    // is grade followed by "分".
                    it.file?.grade?.let { it1 -> requireView().findViewById<StarProgressView>(R.id.starCoach).setScore(it1) }
                }
                requireView().findViewById<TextView>(R.id.tvCoachLevel).text = it.file?.grade.toString()+"分"
                // Opens the same kind of chat as ivChat, but takes the display name from the
                // liveUserData payload.
                requireView().findViewById<TextView>(R.id.txtRightCoach).setOnClickListener { _ ->
                    val chatInfo = ChatInfo()
                    chatInfo.type = 1
                    chatInfo.id = UserDetailActivity.ACCOUNTID//存放对方的id
                    chatInfo.chatName = it.nickName//对方的名字
                    context?.let { it1 -> ConversionActivity.startActivityWithChatInfo(it1,chatInfo) }
                }
                requireView().findViewById<RelativeLayout>(R.id.txtLeftCoach).setOnClickListener {
                }
            }else{
                //普通用户
                // 添加Fragment
                initViewPager(2)

            }
        })
    }

    private fun initListener(){
        // The chat title is read from the txtName view, so it is the remark when one is set and
        // the nickname otherwise.
        requireView().findViewById<RelativeLayout>(R.id.txtLeft).setOnClickListener {
            val chatInfo = ChatInfo()
            chatInfo.type = 1
            chatInfo.id = UserDetailActivity.ACCOUNTID//存放对方的id
            chatInfo.chatName = requireView().findViewById<TextView>(R.id.txtName).text.toString()//对方的名字
            context?.let { it1 -> ConversionActivity.startActivityWithChatInfo(it1,chatInfo)}
        }
        requireView().findViewById<ImageView>(R.id.ivBackWhite).setOnClickListener {
            // The context is cast to Activity, and both back buttons finish the host activity.
            context?.let { it1 -> (it1 as Activity).finish() }
        }
        requireView().findViewById<ImageView>(R.id.ivBackGray).setOnClickListener {
            context?.let { it1 -> (it1 as Activity).finish() }
        }
        // Before "initUser" arrives, the comparison is between "null" and the logged-in id, so the
        // other-user menu opens instead of the edit screen.
        requireView().findViewById<ImageView>(R.id.ivMoreWhite).setOnClickListener {
            if(defaultUser?.accountId.toString() == SnowApp.instance.mDataRepository.user?.accountId){
                var intent = Intent(context, EditDataActivity::class.java)
                startActivity(intent)
            }else{
                showOtherPop()
            }

        }

        requireView().findViewById<ImageView>(R.id.ivMoreGray).setOnClickListener {
            if(defaultUser?.accountId.toString() == SnowApp.instance.mDataRepository.user?.accountId){
                var intent = Intent(context, EditDataActivity::class.java)
                startActivity(intent)
            }else{
                showOtherPop()
            }
        }

        requireView().findViewById<AppBarLayout>(R.id.appbarlayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // The offset y is zero when the bar is fully expanded and grows more negative as it
            // collapses, so abs(y) measures the collapse. Past totalTop the gray bar is opaque and
            // at 0 it is gone. In between its alpha is i/totalTop: with totalTop 600 px and y -300
            // the alpha is 0.5. An offset exactly equal to totalTop matches no branch and leaves
            // the bar as it was.
            override fun onOffsetChanged(p0: AppBarLayout?, y: Int) {
                val i = abs(y)
                if(i>totalTop){
                    // The alpha checks skip writes the bar already has, because this callback
                    // fires on every pixel of scrolling.
                    if(requireView().findViewById<ConstraintLayout>(R.id.clTopGray).alpha!=1f){
                        requireView().findViewById<ConstraintLayout>(R.id.clTopGray).visibility = View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.clTopGray).alpha = 1f
                    }
                } else if(i==0){
                    if(requireView().findViewById<ConstraintLayout>(R.id.clTopGray).alpha!=0f){
                        requireView().findViewById<ConstraintLayout>(R.id.clTopGray).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.clTopGray).alpha = 0f
                    }
                }
                else if(i<totalTop){
                    if(requireView().findViewById<ConstraintLayout>(R.id.clTopGray).visibility==View.GONE){
                        requireView().findViewById<ConstraintLayout>(R.id.clTopGray).visibility = View.VISIBLE
                    }
                    requireView().findViewById<ConstraintLayout>(R.id.clTopGray).alpha = (i.toFloat())/totalTop
                }
            }
        })

        requireView().findViewById<ImageView>(R.id.editName).setOnClickListener {
            showRemark()
        }
    }


    /**
     * The default file is a fresh CoachDetail, and putSerializable requires it to be Serializable.
     * Flag 1 builds archives, self-info and dynamics tabs, with file under "coachDetail" for the
     * first; any other flag builds only self-info and dynamics. The adapter uses
     * childFragmentManager, so its pages belong to this fragment.
     */
    fun initViewPager(flag : Int , file :UserDetailResult.CoachDetail? =UserDetailResult.CoachDetail() ){
        val adapter: FragmentPagerItemAdapter
        val pagerItems = FragmentPagerItems.with(context)
        if(flag==1){
            val bundle = Bundle()
            bundle.putSerializable("coachDetail", file)
            pagerItems.add(R.string.txt_user_tab_0,CoachArchivesFragment::class.java, bundle)
            pagerItems.add(R.string.txt_user_tab_1,UserDetailSelfInfoFragment::class.java)
            pagerItems.add(R.string.txt_user_tab_2,DynamicListFragment::class.java)
        }else{
            pagerItems.add(R.string.txt_user_tab_1,UserDetailSelfInfoFragment::class.java)
            pagerItems.add(R.string.txt_user_tab_2,DynamicListFragment::class.java)
        }
        adapter = FragmentPagerItemAdapter(childFragmentManager, pagerItems.create())
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        //从历史记录进入时,收起头部并跳到最后一页
        arguments?.let {
            // When fromHistory is set, the app bar collapses and the last page, count-1, is
            // selected: index 2 in the coach layout and 1 otherwise, the dynamics tab in both
            // cases.
            val fromHistory = it.getBoolean("fromHistory",false)
            if(fromHistory){
                requireView().findViewById<AppBarLayout>(R.id.appbarlayout).setExpanded(false)
                requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = adapter.count-1
            }
        }
        // The tab strip is bound after the new adapter is set, so it takes its titles from that
        // adapter.
        initTab()
    }
    private fun initTab(){
        requireView().findViewById<SmartTabLayout>(R.id.smartTab).setViewPager(requireView().findViewById<ViewPager>(R.id.viewpager))
    }
    /**
     * Starts at 2, and is overwritten by the "initUser" payload and by each focusResult. Its
     * string form is what newFocusPeople receives.
     */
    var focusFlag : Int = 2
    //显示pop
    private fun showOtherPop(){
        // Full-width dimmed popup anchored to root. Each entry dismisses it before acting, and the
        // report entry opens showJubaoPop with no dynamic, so that report names only the account.
        val mSharePop = EasyPopup.create()
            .setContentView(context, R.layout.pop_other)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)
            .apply()
        mSharePop.findViewById<TextView>(R.id.txtBlack).setOnClickListener {
            mSharePop.dismiss()
        viewModel.postLaHei(defaultUser?.accountId.toString())
        }

        mSharePop.findViewById<TextView>(R.id.txtJubao).setOnClickListener {
            mSharePop.dismiss()
            showJubaoPop()
        }

        mSharePop.findViewById<TextView>(R.id.txtRemark).setOnClickListener {
            mSharePop.dismiss()
            showRemark()
        }
        mSharePop.showAtAnchorView(requireView().findViewById<RelativeLayout>(R.id.root), 4, 0, 0, 0)
    }


    //备注
    private fun showRemark(){
        // Empty input keeps the popup open and shows a toast; any other text, whitespace included,
        // dismisses it and calls setRemark. The liveRemarkData observer then reloads the profile.
        val mSharePop = EasyPopup.create()
            .setContentView(context, R.layout.pop_remark)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)
            .apply()
        mSharePop.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            mSharePop.dismiss()
        }
        mSharePop.findViewById<TextView>(R.id.btn_sure).setOnClickListener {
            val userName = mSharePop.findViewById<EditText>(R.id.edt_input).text.toString()
            if(userName.isNotEmpty()){
                mSharePop.dismiss()
                viewModel.setRemark(defaultUser?.accountId.toString(), userName)
            }else{
                niceContext().niceToast("请输入备注名")
            }
        }
        mSharePop.showAtAnchorView(requireView().findViewById<RelativeLayout>(R.id.root), 0, 0, 0, 200)
    }

    //分享
    private fun showSharePop(data:DynamicListResult.DynamicListData){
        // Stored before the popup is built, so a later delete result can post this exact item.
        actionDynamic=data
        val mSharePop = EasyPopup.create()
            .setContentView(context, R.layout.pop_share)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)
            .apply()
        //是否自己
        if(data.accountId.toString()== SnowApp.instance.mDataRepository.user?.accountId){
            // On your own dynamic, delete is offered and report is hidden; on others, report is
            // shown and delete is GONE. ll_lahei is INVISIBLE in both cases, so it keeps its space
            // in the row.
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE
        }else{
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.VISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).setOnClickListener {
            mSharePop.dismiss()
            viewModel.postLaHei(data.accountId.toString())
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).setOnClickListener {
            mSharePop.dismiss()
            showJubaoPop(data)
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            mSharePop.dismiss()
            viewModel.dynamicDelete(data.feedId.toString())

        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener {
            mSharePop.dismiss()
            // The five share entries differ only in the last argument, a platform key. The link
            // carries feedId and accountId, and the title is share_title_dynamic formatted with
            // the item's nickName.
            ShareUtils.shareWeb(activity,"http://share.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",getString(R.string.share_title_dynamic,data.nickName),"上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器","","weixin_circle")
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(activity,"http://share.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",getString(R.string.share_title_dynamic,data.nickName),"上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器","","weixin")
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(activity,"http://share.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",getString(R.string.share_title_dynamic,data.nickName),"上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器","","qq")
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(activity,"http://share.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",getString(R.string.share_title_dynamic,data.nickName),"上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器","","qzon")
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(activity,"http://share.example/dynamic.html?feedId=${data.feedId}&creator=${data.accountId}",getString(R.string.share_title_dynamic,data.nickName),"上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器","","sina")
        }

        mSharePop.showAtAnchorView(requireView().findViewById<RelativeLayout>(R.id.root), 4, 0, 0, 0)
    }

    //显示pop
    private fun showJubaoPop(data: DynamicListResult.DynamicListData?=null){
        //举报
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_jubao)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)
            .apply()
        // Every choice reports defaultUser's account, even when the dynamic came from the bus. The
        // feedId is added only when a dynamic was passed in. Each button sends its own fixed
        // reason text, and the confirm button sends "其他违规".
        mJubaoPop.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.btn_sure).setOnClickListener {
            if(null==data){
                viewModel.postJubao(defaultUser?.accountId.toString(),"其他违规")
            }else{
                viewModel.postJubao(defaultUser?.accountId.toString(),"其他违规",data.feedId.toString())
            }

            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<TextView>(R.id.txtItem1).setOnClickListener {
            if(null==data){
                viewModel.postJubao(defaultUser?.accountId.toString(),"人身骚扰")
            }else{
                viewModel.postJubao(defaultUser?.accountId.toString(),"人身骚扰",data.feedId.toString())
            }
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<TextView>(R.id.txtItem3).setOnClickListener {
            if(null==data){
                viewModel.postJubao(defaultUser?.accountId.toString(),"广告骚扰")
            }else{
                viewModel.postJubao(defaultUser?.accountId.toString(),"广告骚扰",data.feedId.toString())
            }
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<TextView>(R.id.txtItem4).setOnClickListener {
            if(null==data){
                viewModel.postJubao(defaultUser?.accountId.toString(),"色情骚扰")
            }else{
                viewModel.postJubao(defaultUser?.accountId.toString(),"色情骚扰",data.feedId.toString())
            }
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtItem5).setOnClickListener {
            if(null==data){
                viewModel.postJubao(defaultUser?.accountId.toString(),"政治敏感")
            }else{
                viewModel.postJubao(defaultUser?.accountId.toString(),"政治敏感",data.feedId.toString())
            }
            mJubaoPop.dismiss()
        }
        // The report popup uses the same root anchor and arguments as the other-user and share
        // popups.
        mJubaoPop.showAtAnchorView(requireView().findViewById<RelativeLayout>(R.id.root), 4, 0, 0, 0)


    }
}
