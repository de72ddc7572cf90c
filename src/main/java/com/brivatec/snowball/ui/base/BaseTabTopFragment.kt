/*
 * Shows a tabbed pager whose pages appear only after a view model delivers data, with a loading
 * layout that switches among content, error and empty states. Once the activity is created, the
 * fragment takes its view model from the subclass. It wires the four LiveData streams to the
 * loading layout, lets the subclass add its own observers, and then asks the view model to load.
 * initContentData receives the data, and initViewPager builds one page per title from parallel
 * lists of titles, arguments and fragment classes.
 */
package com.brivatec.snowball.ui.base

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.ui.widget.LoadingLayout
import com.brivatec.snowball.ui.zhome.activity.PublishV2Activity
import kotlin.reflect.KClass

/**
 * D is the type of data the view model posts, G the page fragment type passed to initViewPager,
 * and T the view model that produces D.
 */
abstract class BaseTabTopFragment<D, G : Fragment, T : BaseViewModel<D>> : Fragment() {
    var rootView: View? = null
    var mViewModel: T? = null
    abstract fun getViewModel(): T
    abstract fun initContentData(datas: D)
    abstract fun initBus()
    /**
     * Subclasses return true to show the clSearch bar; with the default it is set to GONE.
     */
    open fun showTop(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_base_tab, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (showTop()) {
            view!!.findViewById<ConstraintLayout>(R.id.clSearch).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.clSearch).visibility = View.GONE
        }
        // The view model comes from the subclass each time the activity is created, and is then
        // used by the observers and the add button.
        mViewModel = getViewModel()
        if (mViewModel == null) {
            RuntimeException("viewModel is null")
            return
        }
        // Loading observers are attached first, then the subclass observers, and only then is
        // initLoadData called.
        initLoadingBus()
        initBus()
        // The add button opens the publish screen with isVideo set to true, using a scene
        // transition from the host activity.
        view!!.findViewById<ImageView>(R.id.ivAdd).setOnClickListener {
            val intent = Intent(context, PublishV2Activity::class.java)
            intent.putExtra("isVideo", true)
            startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            )
        }
        mViewModel?.initLoadData()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<LoadingLayout>(R.id.loading)!!.stopLoadingAnim()
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop with the view. Error streams ignore
     * the posted value: posting false still shows the error state.
     */
    private fun initLoadingBus() {
        mViewModel?.dataErrorViewModel?.observe(viewLifecycleOwner, Observer {
            view!!.findViewById<LoadingLayout>(R.id.loading)
                .setErrorText(niceString(R.string.error_message))
            view!!.findViewById<LoadingLayout>(R.id.loading).showError()
        })
        mViewModel?.netErrorViewModel?.observe(viewLifecycleOwner, Observer {
            view!!.findViewById<LoadingLayout>(R.id.loading)
                .setErrorText(niceString(R.string.error_network))
            view!!.findViewById<LoadingLayout>(R.id.loading).showError()
        })
        mViewModel?.dataEmptyViewModel?.observe(viewLifecycleOwner, Observer {
            view!!.findViewById<LoadingLayout>(R.id.loading).showEmpty()
        })

        mViewModel?.dataViewModel?.observe(viewLifecycleOwner, Observer { datas ->
            // 有数据以数据显示为优先 不显示错误和空
            view!!.findViewById<LoadingLayout>(R.id.loading).showContent()
            initContentData(datas)
        })
    }

    /**
     * Each index i gives the title, arguments and class of page i. For example, two titles, two
     * bundles and two classes give two tabs, while two titles with three classes show the error
     * state and add no pages. Both retry listeners call initLoadData again.
     */
    fun initViewPager(
        titles: ArrayList<String>,
        bundles: ArrayList<Bundle>,
        fragments: ArrayList<KClass<G>>
    ) {
        view!!.findViewById<LoadingLayout>(R.id.loading).setOnErrorInflateListener {
            mViewModel?.initLoadData()
        }
        view!!.findViewById<LoadingLayout>(R.id.loading).setOnEmptyInflateListener {
            mViewModel?.initLoadData()
        }

        if ((titles.size != fragments.size) || (titles.size != bundles.size) || (bundles.size != fragments.size)) {
            view!!.findViewById<LoadingLayout>(R.id.loading).showError()
            return
        }

        // Pages are passed as classes plus bundles, so the adapter creates each fragment itself
        // through the child fragment manager.
        val pagerItem = FragmentPagerItems.with(context)
        titles.forEachIndexed { i, title ->
            pagerItem.add(
                title,
                fragments[i].java,
                bundles[i]
            )
        }

        val adapter = FragmentPagerItemAdapter(
            childFragmentManager,
            pagerItem.create()
        )
        view!!.findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        // Keeps one page on each side of the current one alive.
        view!!.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 1
        // The tab strip is bound after the adapter is set, so its tabs come from the adapter's
        // titles.
        view!!.findViewById<SmartTabLayout>(R.id.smartTab)
            .setViewPager(view!!.findViewById<ViewPager>(R.id.viewpager))
    }

    fun setSmartTabListener() {
    }
}
