/*
 * Shows two groups of tags for the current search type: the saved search history and the hot tags.
 * Both use flexbox layouts in RecyclerViews, and both are filled when the ViewModel's tag data
 * arrives. The history is a JSON string list kept in MMKV under one key per search type. The hot
 * tags come from viewModel.getTagList, which is given a type code for the server. The static
 * SearchActivity.SEARCH_TYPE selects both the MMKV key and the server code. A "clickHot" bus event
 * copies the clicked tag into the activity's input box. The delete icon opens a popup that asks
 * before it clears the history key.
 */
package com.brivatec.snowball.ui.zsearch.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.HotResult
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.ui.zsearch.adapter.SearchTagAdapter
import com.brivatec.snowball.ui.zsearch.viewmodel.SearchViewModel
import com.tencent.mmkv.MMKV
import com.zyyoona7.popup.EasyPopup
import java.lang.reflect.Type

class SearchFragment : Fragment() {

    private lateinit var viewModel: SearchViewModel
    private lateinit var adpater: SearchTagAdapter
    private lateinit var hotAdapter: SearchTagAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container:
        ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.search_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) ties the ViewModel to this fragment, so it lives exactly as
        // long as this fragment does.
        viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
        // initAdapter must run before initLiveData, because the tag observer uses both lateinit
        // adapters. requireView() works here because onCreateView has already returned the view.
        initAdapter()
        initLiveData()
        initBus()
        initListener()
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            showDeletePop()
        }
    }

    private fun initBus() {
        // The observer is bound to this fragment's lifecycle. The cast means the host must be a
        // SearchActivity, or a String event throws ClassCastException.
        LiveEventBus.get().with("clickHot").observe(this, Observer {
            if (it is String) {
                (activity as SearchActivity).setInput(it)
            }
        })
    }

    private fun initLiveData() {
        // Each hot-tag emission also reloads the history, so the history stays hidden until the
        // first tag data arrives.
        viewModel.liveTagData.observe(this, Observer {
            initTopTags()
            hotAdapter.refreshData(it)
        })

        // Maps the search page type to the tag list type expected by the server
        var type = 0
        when (SearchActivity.SEARCH_TYPE) {
            SearchActivity.SEARCH_SNOW -> {
                type = 2
            }
            SearchActivity.SEARCH_GROUP -> {
                type = 5
            }
            SearchActivity.SEARCH_CLUB -> {
                type = 6
            }
            SearchActivity.SEARCH_PHOTO -> {
                type = 3
            }
            SearchActivity.SEARCH_ACT -> {
                type = 4
            }
            SearchActivity.SEARCH_VIDEO -> {
                type = 1
            }
            SearchActivity.SEARCH_DYN -> {
                type = 7
            }

        }
        viewModel.getTagList(type)
    }

    /**
     * Reads the history string for the current type, parses it into a List<String>, and wraps each
     * entry in a HotData for the record adapter. Null, blank or empty input hides the clSearchHot
     * section instead.
     */
    private fun initTopTags() {

        // The group key is read before the branches, so a type that matches none of them shows the
        // group history.
        var searchStr: String? = MMKV.defaultMMKV().decodeString("sp_search_group", "")
        if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_GROUP) {
            searchStr = MMKV.defaultMMKV().decodeString("sp_search_group", "")
        } else if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_SNOW) {
            searchStr = MMKV.defaultMMKV().decodeString("sp_search_snow", "")
        } else if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_CLUB) {
            searchStr = MMKV.defaultMMKV().decodeString("sp_search_club", "")
        } else if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_PHOTO) {
            searchStr = MMKV.defaultMMKV().decodeString("sp_search_photo", "")
        } else if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_ACT) {
            searchStr = MMKV.defaultMMKV().decodeString("sp_search_act", "")
        } else if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_DYN) {
            searchStr = MMKV.defaultMMKV().decodeString("sp_search_dyn", "")
        } else if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_VIDEO) {
            searchStr = MMKV.defaultMMKV().decodeString("sp_search_video", "")
        } else if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_ALL) {
            searchStr = MMKV.defaultMMKV().decodeString("sp_search_all", "")
        }

        if (!searchStr.isNullOrBlank()) {

            val type: Type = object : TypeToken<List<String>>() {}.getType()
            // If SnowApp's gson is null, list becomes null and the section is hidden. For example,
            // "[\"a\",\"b\"]" parses to two entries, which become two tags.
            val list: List<String>? = SnowApp.instance.gson?.fromJson(searchStr, type)
            if (list.isNullOrEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.clSearchHot).visibility =
                    View.GONE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.clSearchHot).visibility =
                    View.VISIBLE
                val listTemp = ArrayList<HotResult.HotData>()
                // The !! cannot fail here, because isNullOrEmpty has just returned false for this
                // list.
                list!!.forEach {
                    listTemp.add(HotResult.HotData(it))
                }

                adpater.refreshData(listTemp)
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.clSearchHot).visibility =
                View.GONE
        }
    }

    private fun initAdapter() {
        // Each tag list is laid out along rows that start at the leading edge, and items are
        // stretched within each line.
        val layoutManager = FlexboxLayoutManager(context)

        layoutManager.apply {
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        requireView().findViewById<RecyclerView>(R.id.rvRecord).layoutManager = layoutManager
        adpater = SearchTagAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvRecord).adapter = adpater

        // This second layout manager is a separate instance because RecyclerView refuses a
        // LayoutManager that is already attached to another RecyclerView.
        val layoutManagerhot = FlexboxLayoutManager(context)

        layoutManagerhot.apply {
            flexDirection = FlexDirection.ROW
            alignItems = AlignItems.STRETCH
            justifyContent = JustifyContent.FLEX_START
        }
        requireView().findViewById<RecyclerView>(R.id.rvHot).layoutManager = layoutManagerhot
        hotAdapter = SearchTagAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvHot).adapter = hotAdapter
    }

    private fun showDeletePop() {
        // The popup dims the window behind it to 0.5 and closes on an outside touch. Once its real
        // size is known, it applies fullscreen system UI flags to its content.
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener { basePopup, _, _, _, _ ->
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                    basePopup.popupWindow.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)
                } else {
                    basePopup.popupWindow.contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN)
                }
            }
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "确定要删除历史记录吗 ？"
        // Confirming writes an empty string to the current type's key, which initTopTags then
        // treats as blank. The section is hidden at once, and the adapter keeps its old items.
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_GROUP) {
                MMKV.defaultMMKV().encode("sp_search_group", "")
            } else if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_SNOW) {
                MMKV.defaultMMKV().encode("sp_search_snow", "")
            } else if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_CLUB) {
                MMKV.defaultMMKV().encode("sp_search_club", "")
            } else if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_PHOTO) {
                MMKV.defaultMMKV().encode("sp_search_photo", "")
            } else if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_ACT) {
                MMKV.defaultMMKV().encode("sp_search_act", "")
            } else if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_DYN) {
                MMKV.defaultMMKV().encode("sp_search_dyn", "")
            } else if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_VIDEO) {
                MMKV.defaultMMKV().encode("sp_search_video", "")
            } else if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_ALL) {
                MMKV.defaultMMKV().encode("sp_search_all", "")
            }
            requireView().findViewById<ConstraintLayout>(R.id.clSearchHot).visibility =
                View.GONE
            mJubaoPop.dismiss()
        }
        // Cancelling only closes the popup and leaves the stored history as it is.
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener { mJubaoPop.dismiss() }
        // The popup is anchored to the search view, and every offset argument is 0.
        mJubaoPop.showAtAnchorView(requireView().findViewById<ConstraintLayout>(R.id.search), 0, 0,0,0)
    }

}
