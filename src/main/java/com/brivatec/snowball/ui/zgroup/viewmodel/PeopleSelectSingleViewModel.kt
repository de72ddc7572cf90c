/*
 * Exposes a paged list of people together with its load, refresh and empty states, all taken from
 * one Listing. A new Listing is built whenever showSubreddit sets a new key. Each exposed LiveData
 * switches to the matching source of the current Listing, so observers follow the newest one.
 * refresh stores its filters in static fields on PeopleNearFragment and then asks the current
 * Listing to reload.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zhome.fragment.PeopleNearFragment
import com.brivatec.snowball.ui.zgroup.viewmodel.peopleselectsinglepaging.PeopleSelectSingleRepository

class PeopleSelectSingleViewModel : ViewModel() {
    private val subredditName = MutableLiveData<String>()

    /**
     * The key's value is ignored and only triggers a fresh Listing. As a map result, this holds a
     * value only while something observes posts or the other derived states.
     */
    private val repoResult: LiveData<Listing<PeopleListResult.PeopleData>> = Transformations.map(subredditName) {
        PeopleSelectSingleRepository().createListing()
    }

    //加载分页数据获取的列表
    val posts: LiveData<PagedList<PeopleListResult.PeopleData>> = Transformations.switchMap(repoResult) { it.pagedList }

    //每次请求的加载状态信息
    val networkState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.networkState }

    //每次下拉刷新的状态信息
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.refreshState }

    val emptyState: LiveData<EmptyState> = Transformations.switchMap(repoResult) { it.emptyState }

    /**
     * Search a subreddit.
     */
    fun showSubreddit(subreddit: String): Boolean {
        // Setting the same key again returns false and keeps the current Listing instead of
        // rebuilding it.
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }

    /**
     * This does nothing when no Listing exists yet, for example before showSubreddit or before
     * anything observes it, but the filter fields are still overwritten.
     */
    fun refresh(beginAge: Int? = 0, endAge: Int? = 0, hobby: Int? = 0, sex: Int? = 0) {
        PeopleNearFragment.beginAge = beginAge
        PeopleNearFragment.endAge = endAge
        PeopleNearFragment.sex = sex
        PeopleNearFragment.hobby = hobby
        repoResult.value?.refresh?.invoke()
    }

    /**
     * If the last network request failed, calling this method will retry that request.
     */
    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }
}
