/*
 * Base fragment that creates its loading view once the activity exists and toggles it with
 * showLoading and hideLoading. It also offers overridable hooks for view size, banner ads,
 * containers and status bar height, whose defaults return false, zero or null.
 */
package com.brivatec.snowball.ui.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.utils.Util

abstract class BaseFragment : Fragment() {

    private var viewModel : BaseFragmentViewModel? = null

    var loadingView : View? = null

    /**
     * 初始化loading界面，显示加载
     */
    abstract fun initLoading() : View?


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = BaseFragmentViewModel()

        // initLoading runs only here, so showLoading and hideLoading do nothing before
        // onActivityCreated, or at any time if initLoading returns null.
        loadingView = initLoading()
    }

    /**
     * 计算视图的宽度（屏幕宽度，单位dp）
     */
    open fun getViewWidth(): Float {
        // Converts the screen width in pixels to dp through DimenUtils. The !! throws if the
        // fragment has no context, for example when it is detached.
        return DimenUtils.px2dp(context, context?.let { screenWidth(it).toFloat() }!!)
    }

    /**
     * 计算布局的高度
     */
    open fun getViewHeight(): Float {
        return 0f
    }

    /**
     * 是否显示banner
     */
    open fun isShowBannerAd() = false

    open fun getContainer() : ViewGroup?{
        return null
    }

    open fun getOutContainer() : ViewGroup?{
        return null
    }


    /**
     * 显示加载
     */
    fun showLoading(){
        loadingView?.visibility = View.VISIBLE
    }

    /**
     * 隐藏加载
     */
    fun hideLoading(){
        loadingView?.visibility = View.GONE
    }


    open fun setAdContainer(view : View?) {

    }


    open fun getRootView(): View? {
        return null
    }

    open fun getStatusBar():Int{
        return Util.getStatusBarHeight(activity)
    }


}
