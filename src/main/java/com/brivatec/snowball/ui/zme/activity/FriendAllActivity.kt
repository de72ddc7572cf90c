/*
 * Hosts three FriendAllFragment pages (friend, follow, fans) in a ViewPager tied to a
 * SmartTabLayout, opening on the page the caller picked through start. That choice travels in the
 * companion's FROM_TYPE, which onCreate reads to set the edit icon, title and first page. After
 * that, the page-change listener keeps the title, icon and shown fragment's data in step with
 * swipes. The edit icon passes the current page's type to FriendEditActivity, and onActivityResult
 * forwards one request code to the Tencent SDK.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.fragment.FriendAllFragment
import com.brivatec.snowball.utils.ShareUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

class FriendAllActivity : BaseActivity() {
    /**
     * Built in initViewPager and used by the page listener to reach a position's fragment, so
     * initViewPager must run before any page change.
     */
    private lateinit var adapter: FragmentPagerItemAdapter

    override fun getLayoutId(): Int = R.layout.friend_all_activity

    override fun initLoading(): View? = null

    companion object {
        /**
         * The intent carries no extra, so the type is kept in the shared FROM_TYPE and read in
         * onCreate.
         */
        fun start(context: Context, type: Int) {
            FROM_TYPE = type
            context.startActivity(Intent(context, FriendAllActivity::class.java))
        }

        /**
         * Expected to hold one of the three TYPE_ constants. Any other value hides the edit icon,
         * sets no title and leaves the pager on page 0.
         */
        var FROM_TYPE: Int = 1
        const val TYPE_FRIEND = 1
        const val TYPE_FOLLOW = 2
        const val TYPE_FANS = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The edit icon is shown only for follow and fans.
        findViewById<ImageView>(R.id.ivEdit).visibility= if(FROM_TYPE==TYPE_FANS|| FROM_TYPE==TYPE_FOLLOW) View.VISIBLE else View.GONE
        initViewPager()
        initTab()
        initListener()
    }

    private fun initListener() {

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }


        findViewById<ImageView>(R.id.ivEdit).setOnClickListener {
            // Page index maps to type: 1 is follow, 2 is fans. On page 0 the click does nothing,
            // matching the hidden icon there.
            if (findViewById<ViewPager>(R.id.viewpager).currentItem == 1)
                FriendEditActivity.start(this@FriendAllActivity,TYPE_FOLLOW)
            else if (findViewById<ViewPager>(R.id.viewpager).currentItem == 2)
                FriendEditActivity.start(this@FriendAllActivity,TYPE_FANS)
        }

        findViewById<TextView>(R.id.txtAdd).setOnClickListener {
            // Shares an invite page carrying the current user's accountId, with a fixed title and
            // description, through the target named by the last argument.
            ShareUtils.shareWeb(this,"http://share.invite.example/invitation.html?accountId="+SnowApp.instance.mDataRepository.getUser()?.accountId,"我发现一个孤独粉碎神器，好玩又省钱的APP，邀请您加入！","上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的陌生交友神器"
                ,"","weixin")
        }
    }

    private fun initViewPager() {
        // Each fragment gets its relation type under the key type. The order of the add calls
        // fixes the indices 0, 1 and 2 as friend, follow and fans, which both listeners and the
        // edit click depend on.
        val bundle1 = Bundle()
        bundle1.putInt("type", TYPE_FRIEND)
        val bundle2 = Bundle()
        bundle2.putInt("type", TYPE_FOLLOW)

        val bundle3 = Bundle()
        bundle3.putInt("type", TYPE_FANS)

        adapter = FragmentPagerItemAdapter(
            supportFragmentManager, FragmentPagerItems.with(this)
                .add(
                    R.string.txt_friend_tab_1,
                    FriendAllFragment::class.java, bundle1
                )
                .add(
                    R.string.txt_friend_tab_2,
                    FriendAllFragment::class.java,
                    bundle2
                )
                .add(
                    R.string.txt_friend_tab_3,
                    FriendAllFragment::class.java,
                    bundle3
                )
                .create()
        )
        findViewById<ViewPager>(R.id.viewpager).adapter = adapter

        // For example, FROM_TYPE 3 selects index 2 and sets the fans title.
        when (FROM_TYPE){
            TYPE_FRIEND -> {
                findViewById<TextView>(R.id.txtTitle).text="好友"
                findViewById<ViewPager>(R.id.viewpager).currentItem=0
            }
            TYPE_FOLLOW -> {
                findViewById<TextView>(R.id.txtTitle).text="关注"
                findViewById<ViewPager>(R.id.viewpager).currentItem=1
            }
            TYPE_FANS -> {
                findViewById<TextView>(R.id.txtTitle).text="粉丝"
                findViewById<ViewPager>(R.id.viewpager).currentItem=2
            }
        }
    }

    private fun initTab() {
        // The pager must already have its adapter, so initTab runs after initViewPager.
        findViewById<SmartTabLayout>(R.id.smartTab).setViewPager(findViewById<ViewPager>(R.id.viewpager))

        findViewById<SmartTabLayout>(R.id.smartTab).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                (adapter.getPage(position) as FriendAllFragment).refreshData()

                findViewById<ImageView>(R.id.ivEdit).visibility= if(position==1 || position==2) View.VISIBLE else View.GONE

                when(position){
                    0->{
                        findViewById<TextView>(R.id.txtTitle).text="好友"
                    }
                    1->{
                        findViewById<TextView>(R.id.txtTitle).text="关注"
                    }
                    2->{
                        findViewById<TextView>(R.id.txtTitle).text="粉丝"
                    }
                }
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code goes to the Tencent SDK, whose completion, error or cancel is
        // shown as a toast. Every result still reaches super afterwards.
        if(requestCode==11101){
            Tencent.onActivityResultData(
                requestCode,
                resultCode,
                data,
                object : IUiListener {

                    override fun onComplete(p0: Any?) {
                        this@FriendAllActivity.niceToast("complete:${p0}")
                    }

                    override fun onError(p0: UiError?) {
                        this@FriendAllActivity.niceToast("error:${p0?.errorMessage}")
                    }

                    override fun onCancel() {
                        this@FriendAllActivity.niceToast("cancel")
                    }
                })
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
