/*
 * Hosts MatchListFragment in a layout drawn under the status bar and adds a filter popup for
 * matches. Filter choices are written into the companion matchParam, and isInit records whether a
 * filter is currently applied. A bus post on "refresh_data_match" then asks listeners to reload.
 * The popup is built lazily: the first tap fetches the filter options, creates FilterActPop, fills
 * it, and calls showFilter again. Because the popup now exists, that second call opens it.
 */
package com.brivatec.snowball.ui.zmatch.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zmatch.fragment.MatchListFragment
import com.brivatec.snowball.ui.fragment.param.MatchParams
import com.brivatec.snowball.ui.widget.filter.FilterActPop
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.utils.Util
import kotlinx.android.synthetic.main.activity_matchlist.*

class MatchListActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_matchlist
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only isInit goes back to true when the screen is destroyed. The fields of matchParam
        // keep their last values for the next visit.
        isInit = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //布局延伸到状态栏下
        val decorView = window.decorView
        // These flags let the content extend beneath the status bar. They are set before
        // super.onCreate inflates the layout.
        var option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        decorView.systemUiVisibility = option
        super.onCreate(savedInstanceState)
        Util.setColor(this, 0xFF8DCBE2.toInt(), 0)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would stack a duplicate. commitNow attaches it
        // synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.flContent, MatchListFragment()).commitNow()
        }
        initListener()
    }

    private fun initListener() {
        ivLeft.setOnClickListener {
            onBackPressed()
        }
        bg_search2.setNetClick {
            SearchActivity.start(this, SearchActivity.SEARCH_ACT)
        }
        ivFilter.setNetClick {
            showFilter()
        }
    }


    companion object {
        /**
         * This is false while a filter from onFilter is applied, and true after a reset or after
         * the screen is destroyed.
         */
        var isInit = true
        val matchParam = MatchParams()
        fun start(context: Activity) {
            context.startActivity(
                Intent(context, MatchListActivity::class.java),
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }
    }

    private var filterActPop: FilterActPop? = null

    private fun showFilter() {
        // A null value means the options have not been fetched yet. Each tap made before the
        // response arrives starts another request.
        if (filterActPop == null) {
            SnowApp.instance.mDataRepository.filterAct
                .subscribe({ it ->
                    if (isFinishing || isDestroyed) return@subscribe
                    when (it.code) {
                        200 -> {
                            if (filterActPop == null) {
                                filterActPop = FilterActPop(this)
                            }
                            filterActPop?.setData(it.data)
                            // This recursive call takes the else branch, because filterActPop is
                            // now non-null. That is what opens the popup once the data has
                            // arrived.
                            showFilter()
                        }
                        else -> {
                            // For any code other than 200 the popup is not created, so the next
                            // tap fetches again.
                            it.message?.let { message -> niceToast(message) }
                        }
                    }
                }, {
                    if (isFinishing || isDestroyed) return@subscribe
                    it.message?.let { message -> niceToast(message) }
                })
        } else {
            // This check keeps a second tap from showing a popup that is already open.
            if (filterActPop?.isShowing == false) {
                filterActPop?.show(container, object : FilterActPop.IFilterListener {
                    override fun onDismiss() {

                    }

                    override fun onFilter() {
                        matchParam.isFiltering = true
                        // The selections of adapters 2 through 5 are copied, in that order, into
                        // state, areas, type and time.
                        matchParam.state = filterActPop?.adapter2?.select!!
                        matchParam.areas = filterActPop?.adapter3?.select!!
                        matchParam.type = filterActPop?.adapter4?.select!!
                        matchParam.time = filterActPop?.adapter5?.select!!
                        isInit = false
                        // Posting true tells whoever observes this key to reload using the new
                        // matchParam.
                        LiveEventBus.get().with("refresh_data_match").postValue(true)
                    }

                    override fun onReset() {
                        matchParam.isFiltering = true
                        // A reset writes "0" into every field but leaves isFiltering true, so a
                        // refresh still occurs.
                        matchParam.state = "0"
                        matchParam.areas = "0"
                        matchParam.type = "0"
                        matchParam.time = "0"
                        isInit = true
                        LiveEventBus.get().with("refresh_data_match").postValue(true)
                    }
                })
            }
        }
    }

    override fun isShowBannerAd(): Boolean {
        return false
    }

    // The banner container is still provided, even though isShowBannerAd turns the ad off.
    override fun getContainer(): ViewGroup {
        return bannerView
    }
}
