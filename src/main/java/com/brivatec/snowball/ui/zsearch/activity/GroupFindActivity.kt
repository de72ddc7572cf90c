/*
 * Hosts GroupFindFragment and keeps group search filters in one companion-level GroupFindParams
 * that the screen shares. The filters change only in response to LiveEventBus events. A
 * "groupScreen" event copies the chosen filter fields into params, a "key_group_reset" event
 * clears them, and both then post "refresh_group_find". Observers are registered in onCreate
 * before the fragment is added.
 */
package com.brivatec.snowball.ui.zsearch.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zhome.activity.GroupScreenActivity
import com.brivatec.snowball.ui.zhome.fragment.UnifiedScreeningFragment
import com.brivatec.snowball.ui.zsearch.fragment.GroupFindFragment
import com.brivatec.snowball.ui.zsearch.param.GroupFindParams
import com.brivatec.snowball.utils.Util
import kotlinx.android.synthetic.main.activity_group_find.*

class GroupFindActivity : BaseActivity() {
    // These fields change only on "unifi" events: time keeps its old value when the new one's text
    // is empty, while location is always overwritten.
    var time: String = ""
    var location: String = ""

    // params lives in the companion, so one instance outlives each activity; start clears it so
    // every launch begins with no filters.
    companion object {
        //分组查找参数
        val params = GroupFindParams()
        fun start(context: Activity) {
            params.clear()
            val intent = Intent(context, GroupFindActivity::class.java)
            val bundle =
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            context.startActivity(intent, bundle)
        }
    }

    override fun isShowBannerAd(): Boolean = false

    override fun getContainer(): ViewGroup? = null

    override fun getLayoutId() = R.layout.activity_group_find

    override fun initLoading(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets content lay out under the status bar; the flags are applied before super.onCreate
        // runs.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        super.onCreate(savedInstanceState)

        Util.setColor(this, 0xFF8DCBE2.toInt(), 0)

        initLiveData()
        initListener()

        // commitAllowingStateLoss lets the replace go ahead even if state was already saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, GroupFindFragment()).commitAllowingStateLoss()
    }

    private fun initListener() {
        ivBack.setOnClickListener {
            onBackPressed()
        }

        bg_search2.setNetClick {
            SearchActivity.start(this, SearchActivity.SEARCH_GROUP)
        }
        ivFilter.setNetClick {
            GroupScreenActivity.startActivity(this)
        }
    }

    private fun initLiveData() {
        LiveEventBus
            .get().with("groupScreen")
            .observe(this, Observer<Any> {
                // Every "groupScreen" event triggers a refresh, but only a GroupScreenData payload
                // changes the filters; any other payload refreshes with the current ones.
                if (it is GroupScreenActivity.GroupScreenData) {
                    GroupFindActivity.params.location = it.location
                    GroupFindActivity.params.type = it.type
                    GroupFindActivity.params.person = it.person
                    GroupFindActivity.params.ofter = it.ofter
                }
                LiveEventBus
                    .get().with("refresh_group_find")
                    .postValue(true)
            })
        LiveEventBus
            .get().with("key_group_reset")
            .observe(this, Observer<Any> {
                // Only a payload equal to true resets the filters; any other value is ignored, and
                // no refresh is posted.
                if (it == true) {
                    GroupFindActivity.params.clear()
                    LiveEventBus
                        .get().with("refresh_group_find")
                        .postValue(true)
                }
            })
        LiveEventBus.get().with("unifi").observe(this, Observer<Any> {
            val filterData = it as UnifiedScreeningFragment.UnifiSX
            if (!TextUtils.isEmpty(filterData.time.toString())) {
                time = filterData.time.toString()
            }
            location = filterData.location.toString()
        })
    }
}
