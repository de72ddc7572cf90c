/*
 * A base Fragment that shows a paged list: it inflates a shared layout holding a RecyclerView
 * inside a SmartRefreshLayout, plus a LoadingLayout, and connects them to a list data controller
 * supplied by the subclass. In onActivityCreated it picks the layout manager, gets the adapter
 * from the subclass, sets up refresh and load-more, and can then start a first refresh. Results
 * come back through a ListDataCallBack stored in the controller's callListener. That callback ends
 * the header or footer animation, switches the LoadingLayout between content, empty and error, and
 * hands the data to the adapter. The pull-to-refresh listener and the callback share refreshTime
 * so the first pulled refresh keeps its header visible for at least two seconds.
 */
package com.brivatec.snowball.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.ui.widget.LoadingLayout

abstract class BaseListFragment<D, M : ListDataController<D>, V : RecyclerView.ViewHolder> : Fragment() {

    /**
     * Both are markers for refreshTime. 0 means no pull-to-refresh has been timed yet. -1 means
     * the one timed refresh has already been delivered.
     */
    internal var STATE_REFRESH_FIRST: Long = 0
    internal val STATE_REFRESH_NONE: Long = -1

    /**
     * Holds one of the two markers, or the wall-clock millis at which the first pull-to-refresh
     * started.
     */
    internal var refreshTime = STATE_REFRESH_FIRST

    open var adapter: BaseAdapter<D, V>? = null

    lateinit var gridLayoutManager: GridLayoutManager

    lateinit var linearLayoutManager: LinearLayoutManager

    private var mDataManager: M? = null

    /**
     * The JvmName is needed because this property's default JVM getter name would clash with the
     * getDataManager() function below.
     */
    @get:JvmName("dataManagerOf") val dataManager: M get() = getDataManager()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_base_list, null)
    }

    open val rootView: View
        get() = requireView().findViewById<ConstraintLayout>(R.id.baseRootView)

    override fun onPause() {
        // Stops the loading animation while the fragment is paused.
        requireView().findViewById<LoadingLayout>(R.id.loading).stopLoadingAnim()
        super.onPause()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initRecycler assigns the controller's callListener, so it has to run before the
        // refreshData call below for the first result to reach the callback.
        initRecycler()
        initBus()
        // When firstLoad() is false, the LoadingLayout stays in its loading state until a refresh
        // is triggered some other way.
        if (firstLoad()) getDataManager().refreshData()
        reInitLoading(requireView().findViewById(R.id.loading))
    }


    open fun reInitLoading(loading: LoadingLayout) {}

    open fun isShowAd(): Boolean {
        return false
    }

    open fun getCountAd(): Int = 1

    open fun getViewWidth(): Float {
        // Converts the screen width from pixels to dp.
        return DimenUtils.px2dp(context, screenWidth())
    }

    open fun initBus() {}


    open fun isGrid(): Boolean = false

    open fun columGrid(): Int = 2

    /**
     * Only the layout manager for the chosen mode gets initialised. Reading the other lateinit
     * field throws UninitializedPropertyAccessException.
     */
    private fun initRecycler() {
        if (isGrid()) {
            gridLayoutManager = GridLayoutManager(context, columGrid())
            requireView().findViewById<WrapRecyclerView>(R.id.recycleView).layoutManager = gridLayoutManager
        }else{
            linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            requireView().findViewById<WrapRecyclerView>(R.id.recycleView).layoutManager = linearLayoutManager
        }
        adapter = initAdapter()
        // The subclass sees the new adapter in initAdapterHead before the adapter is attached to
        // the RecyclerView. If the adapter is null, this step throws instead.
        adapter?.apply {
            initAdapterHead(adapter = this)
        }?:throw RuntimeException("the adapter is null")

        requireView().findViewById<WrapRecyclerView>(R.id.recycleView).adapter = adapter
        initSmartRefreshLayout()
    }

    /**
     * The controller is created on first use and then cached, so initDataManager runs once per
     * fragment instance.
     */
    fun getDataManager(): M {
        if (mDataManager == null) {
            mDataManager = initDataManager()
        }
        return mDataManager ?: throw RuntimeException("the dataManager is Null")
    }

    internal fun loadAd() {
        isShowAd()
    }

    open fun isCanRefresh(): Boolean {
        return true
    }

    open fun isCanLoadMore(): Boolean {
        return true
    }

    open fun isNoMore(): Boolean {
        return false
    }

    private fun initSmartRefreshLayout() {

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(isCanRefresh())
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(isCanLoadMore())
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableFooterFollowWhenNoMoreData(isNoMore())
        getDataManager().callListener = object : ListDataCallBack<D> {

            override fun onSuccess(isRefresh: Boolean, datas: ArrayList<D>) {
                // Results that arrive after the view is destroyed are dropped.
                if (view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout) == null)
                    return
                if (isRefresh) {
                    // The automatic first load and every refresh after the timed one take this
                    // immediate path.
                    if (refreshTime == STATE_REFRESH_FIRST || refreshTime == STATE_REFRESH_NONE) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(isCanLoadMore())
                        loadAd()
                        requireView().findViewById<LoadingLayout>(R.id.loading).showContent()
                        adapter?.notify(isRefresh, datas)
                    } else {
                        // Example: the pull starts at 10000 and data arrives at 10500, so
                        // delayTime is 500 and the UI update is posted 1500 ms later. Resetting to
                        // -1 means onRefresh never stamps a time again, so only the first pull is
                        // held.
                        val delayTime = System.currentTimeMillis() - refreshTime
                        refreshTime = STATE_REFRESH_NONE
                        // keep the refresh header visible for at least 2 seconds
                        if (delayTime < 2000L) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).postDelayed(object :Runnable{
                                override fun run() {
                                    // The view may have been destroyed during the delay, so it is
                                    // checked again.
                                    if (view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout) != null && adapter != null) {
                                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(isCanLoadMore())
                                        loadAd()
                                        requireView().findViewById<LoadingLayout>(R.id.loading).showContent()
                                        adapter?.notify(isRefresh, datas)
                                    }
                                }
                            }, 2000L - delayTime)
                        } else {
                            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(isCanLoadMore())
                            loadAd()
                            requireView().findViewById<LoadingLayout>(R.id.loading).showContent()
                            adapter?.notify(isRefresh, datas)
                        }
                    }
                } else {
                    // Load-more results are never delayed. The adapter receives them with
                    // isRefresh false.
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                    loadAd()
                    requireView().findViewById<LoadingLayout>(R.id.loading).showContent()
                    adapter?.notify(isRefresh, datas)
                }

            }

            // Errors from a refresh and from a load-more both disable load-more and show the error
            // layout. The message is not used.
            override fun onError(isRefresh: Boolean, message: String?) {

                if (view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout) == null) return

                if (isRefresh) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
                requireView().findViewById<LoadingLayout>(R.id.loading).showError()
            }

            // An empty load-more only closes the footer and keeps the existing content. An empty
            // refresh switches to the empty layout and disables load-more.
            override fun onEmpty(isRefresh: Boolean) {
                if (view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout) == null)
                    return
                if (isRefresh) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                }

                if (isRefresh) {
                    requireView().findViewById<LoadingLayout>(R.id.loading).showEmpty()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
                }
            }

        }

        // The custom layouts are set before showLoading, so the loading state uses the subclass's
        // layout.
        requireView().findViewById<LoadingLayout>(R.id.loading).setEmpty(getEmptyLayout())
        requireView().findViewById<LoadingLayout>(R.id.loading).setLoading(getLoadingLayout())

        requireView().findViewById<LoadingLayout>(R.id.loading).showLoading()

        requireView().findViewById<LoadingLayout>(R.id.loading).setOnEmptyInflateListener(object : LoadingLayout.OnInflateListener {
            override fun onInflate(it: View) {
                // Tapping the image in the empty layout retries with a full refresh.
                it.findViewById<ImageView>(R.id.empty_image).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(it: View) {
                        getDataManager().refreshData()
                    }
                })
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setOnRefreshListener(object :OnRefreshListener{
                    override fun onRefresh(it: RefreshLayout) {
                        // The subclass hook runs before the time stamp and the request.
                        actionRefresh()
                        // The time is stamped only while refreshTime is still 0, which is the
                        // first pull. After that it is either a timestamp or -1.
                        if (refreshTime == STATE_REFRESH_FIRST) {
                            refreshTime = System.currentTimeMillis()
                        }
                        getDataManager().refreshData()
                    }

                })

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // The hook runs before the next page is requested.
                actionLoadmore()
                getDataManager().loadMoreData()
            }
        })
    }

    /** Whether the list loads its first page as soon as it is created. */
    open fun firstLoad(): Boolean = true

    open fun actionRefresh() {}

    open fun actionLoadmore() {}

    open fun getLoadingLayout(): Int {
        return R.layout._loading_layout_loading
    }

    open fun getEmptyLayout(): Int {
        return R.layout.loading_empty_layout
    }

    /**
     * Called once, in initRecycler. Its result becomes the RecyclerView's adapter.
     */
    protected abstract fun initAdapter(): BaseAdapter<D, V>

    /**
     * Called lazily from getDataManager the first time the controller is needed.
     */
    protected abstract fun initDataManager(): M

    /**
     * Receives the adapter returned by initAdapter, before it is set on the RecyclerView.
     */
    protected abstract fun initAdapterHead(adapter: BaseAdapter<D, V>)

}
