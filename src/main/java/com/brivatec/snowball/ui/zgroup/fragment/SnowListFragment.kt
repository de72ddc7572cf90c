/*
 * Hosts four list tabs in a view pager with a tab strip, plus search, filter and back buttons, and
 * sends a chosen SnowData either back to the calling activity as a result or on to
 * SnowDetailActivity. The view model holds fromQuick from the arguments. For picks arriving on the
 * search bus, it also stores the item and an enterNext flag, so onResume can act on them, and
 * onPause clears the flag. The listener, pager and tab setup steps look views up through view!!,
 * so they must run after onCreateView has returned a view. The forever bus observer is removed in
 * onDestroy.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.base.ActManager
import com.brivatec.snowball.ui.widget.filter.FilterPop
import com.brivatec.snowball.ui.zgroup.viewmodel.SnowListViewModel
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.ui.zsearch.adapter.SnowSearchAdapter
import com.brivatec.snowball.utils.Util

class SnowListFragment : Fragment() {

    companion object {
        const val FROM_TYPE: String = "from_type"

        /**
         * Always stores FROM_TYPE as true, so a fragment built here hands a pick back as an
         * activity result instead of opening the detail screen.
         */
        fun newInstance(): SnowListFragment {
            val args = Bundle()
            val fragment = SnowListFragment()
            args.putBoolean(FROM_TYPE, true)
            fragment.arguments = args
            return fragment
        }
    }

    private var theme: Int = 0
    private var viewModel: SnowListViewModel? = null

    private val KEY = "current_theme"

    /**
     * Kept as a field so the same instance registered with observeForever in initBus can be
     * removed in onDestroy; being lateinit, onDestroy depends on initBus having run.
     */
    private lateinit var observer: Observer<SnowData>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate with the city picker theme
        val contextThemeWrapper =
            ContextThemeWrapper(context, com.zaaach.citypicker.R.style.DefaultCityPickerTheme)
        // Cloning the inflater with this wrapper makes the layout resolve theme attributes from
        // the city picker style rather than the host activity's theme.
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        val mRootView: View =
            localInflater.inflate(R.layout.snow_list_fragment, container, false)
        return mRootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            theme = savedInstanceState.getInt(KEY)
            theme = com.zaaach.citypicker.R.style.DefaultCityPickerTheme
        }
        Util.setColor(activity, 0xff8dcbe2.toInt(), 0)
        // Scoped to this fragment, so fromQuick, snowData and enterNext live as long as the
        // fragment's view model does.
        viewModel = ViewModelProviders.of(this)[SnowListViewModel::class.java]
        val arg = arguments
        if (arg != null) {
            // With no arguments, fromQuick keeps the view model's own default; with arguments that
            // lack the key, it becomes false.
            viewModel?.fromQuick = arg.getBoolean(FROM_TYPE, false)
        }
        // Listeners are bound before initModel, so tapping the filter icon before filter data has
        // arrived finds filterPop null and does nothing.
        initListener()
        initBus()
        initModel()
        initViewPager()
        initTab()
        // Opens on the second tab, index 1, which is the page given type 2.
        view!!.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
    }

    /**
     * Null until listFilterData first emits; each later emission replaces it with a new popup.
     */
    private var filterPop: FilterPop? = null

    private fun initModel() {
        viewModel?.listFilterData?.observe(this, Observer {
            filterPop = FilterPop(context)
            filterPop?.setData(it)
        })
        viewModel?.getFilterData()
    }

    /**
     * All four pages use the same list fragment class from another package, told apart only by
     * their type argument 1 to 4, and hasParent is true on every page.
     */
    private fun initViewPager() {
        val bundle1 = Bundle()
        bundle1.putInt("type", 1)
        bundle1.putBoolean("hasParent", true)
        val bundle2 = Bundle()
        bundle2.putInt("type", 2)
        bundle2.putBoolean("hasParent", true)
        val bundle3 = Bundle()
        bundle3.putInt("type", 3)
        bundle3.putBoolean("hasParent", true)
        val bundle4 = Bundle()
        bundle4.putInt("type", 4)
        bundle4.putBoolean("hasParent", true)
        val adapter = FragmentPagerItemAdapter(
            childFragmentManager, FragmentPagerItems.with(context)
                .add(R.string.txt_snow_tab_1, com.brivatec.snowball.ui.fragment.list.SnowListFragment::class.java, bundle1)
                .add(R.string.txt_snow_tab_2, com.brivatec.snowball.ui.fragment.list.SnowListFragment::class.java, bundle2)
                .add(R.string.txt_snow_tab_3, com.brivatec.snowball.ui.fragment.list.SnowListFragment::class.java, bundle3)
                .add(R.string.txt_snow_tab_4, com.brivatec.snowball.ui.fragment.list.SnowListFragment::class.java, bundle4)
                .create()
        )
        // Inside run, the unqualified adapter is the local FragmentPagerItemAdapter, because
        // locals win over the receiver's members; the pager's own property is named through this.
        view!!.findViewById<ViewPager>(R.id.viewpager).run {
            this.adapter = adapter
        }
    }

    /**
     * Must follow initViewPager, since setViewPager reads the pager's adapter to build the tabs.
     */
    private fun initTab() {
        view!!.findViewById<SmartTabLayout>(R.id.smartTab)
            .setViewPager(view!!.findViewById(R.id.viewpager))
    }

    private fun initListener() {
        view!!.findViewById<TextView>(R.id.bg_search2).setNetClick {
            activity?.let {
                SearchActivity.start(it, SearchActivity.SEARCH_SNOW)
            }
        }

        // The listener passed has empty callbacks, so this fragment does not react to reset,
        // dismiss or filter.
        view!!.findViewById<ImageView>(R.id.ivFiler).setNetClick {
            filterPop?.show(
                view!!.findViewById<ViewPager>(R.id.viewpager),
                SnowListFilterListener()
            )
        }

        view!!.findViewById<ImageView>(R.id.ivBack).setNetClick {
            activity?.onBackPressed()
        }
    }

    private fun initBus() {
        // A search pick is not handled at once: it calls ActManager.clearAfterSelf with this
        // activity, stores the item and sets enterNext, so onResume handles it when this screen
        // comes back.
        observer = object : Observer<SnowData> {
            override fun onChanged(it: SnowData) {
                if (activity != null) {

                    ActManager.clearAfterSelf(activity!!)
                    viewModel?.snowData = it
                    viewModel?.enterNext = true
                }
            }
        }

        // observeForever is not bound to the lifecycle, so it receives the event even while this
        // fragment is paused behind the search screen.
        LiveEventBus.get().with(SnowSearchAdapter.SEARCHSNOW, SnowData::class.java).observeForever(observer)

        // clickSnow2 always opens the detail screen, whatever fromQuick is; payloads that are not
        // SnowData are ignored.
        LiveEventBus.get().with("clickSnow2")
            .observe(this, Observer {
                if (it is SnowData) {
                    SnowDetailActivity.start(context!!, it.siteId.toString())
                }
            })

        //eventbus
        LiveEventBus.get().with("clickSnow")
            .observe(this, Observer {
                if (it is SnowData) {
                    // In quick mode the pick goes back as snowId, snowName and price string extras
                    // with RESULT_OK, and the activity is closed; otherwise the detail screen
                    // opens.
                    if (viewModel != null && viewModel!!.fromQuick) {
                        activity?.let { act ->
                            val intent = Intent()
                            intent.putExtra("snowId", it.siteId.toString())
                            intent.putExtra("snowName", it.siteName.toString())
                            intent.putExtra("price", it.highestPrice.toString())
                            act.setResult(Activity.RESULT_OK, intent)
                            act.onBackPressed()
                        }
                    } else {
                        activity?.let { act ->
                            SnowDetailActivity.start(act, it.siteId.toString())
                        }
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // For example, a search pick sets enterNext, this screen resumes and opens the detail
        // screen, and onPause on leaving resets the flag, so returning later does not open it
        // again.
        if (viewModel?.enterNext != null && viewModel!!.enterNext) {
            if (viewModel?.snowData != null) {
                val snow = viewModel!!.snowData!!
                if (viewModel != null && viewModel!!.fromQuick) {
                    activity?.let {
                        val intent = Intent()
                        intent.putExtra("snowId", snow.siteId.toString())
                        intent.putExtra("snowName", snow.siteName.toString())
                        intent.putExtra("price", snow.highestPrice.toString())
                        it.setResult(Activity.RESULT_OK, intent)
                        (context as Activity).onBackPressed()
                    }
                } else {
                    // activity!! assumes the fragment is attached while resuming.
                    SnowDetailActivity.start(activity!!, snow.siteId.toString())
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing here stops a stored search pick from being acted on again at a later resume.
        viewModel?.enterNext = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same instance must be removed explicitly, because observeForever keeps it registered
        // past this fragment's lifecycle.
        LiveEventBus.get().with(
            SnowSearchAdapter.SEARCHSNOW,
            SnowData::class.java
        ).removeObserver(observer)
    }
}
