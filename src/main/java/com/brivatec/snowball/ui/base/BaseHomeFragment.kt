/*
 * Fragment base with the same loading, size, banner, container and status bar hooks as
 * BaseFragment, but without the onActivityCreated step and its view model.
 */
package com.brivatec.snowball.ui.base

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.utils.Util

abstract class BaseHomeFragment : Fragment() {
    /**
     * Nothing in this class assigns loadingView or calls initLoading, so a subclass must set it;
     * otherwise showLoading and hideLoading have no effect.
     */
    var loadingView : View? = null

    /**
     * 初始化loading界面，显示加载
     */
    abstract fun initLoading() : View?

    /**
     * 计算视图的宽度（屏幕宽度，单位dp）
     */
    open fun getViewWidth(): Float {
        // Throws if context is null, as in BaseFragment.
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
