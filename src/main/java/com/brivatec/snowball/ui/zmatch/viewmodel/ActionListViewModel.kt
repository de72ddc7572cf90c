/*
 * Backs the activity list screen with a paged list of MatchData and two one-shot fetches, banner
 * list and filter data, which are posted into LiveData. A fresh ActionListRepository listing is
 * built whenever showSubreddit sets a new name. posts, refreshState and emptyState are all
 * switched off the one repoResult, so they describe the same Listing. refresh reaches that
 * Listing's own refresh callback.
 */
package com.brivatec.snowball.ui.zmatch.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ActBannerListResult
import com.brivatec.snowball.net.data.ActPopResult
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zmatch.viewmodel.actionlistpaging.ActionListRepository

class ActionListViewModel : ViewModel() {
    private val subredditName = MutableLiveData<String>()
    /**
     * The name's value is never passed on: any change of name just builds a fresh listing. The
     * mapping runs only while posts, refreshState or emptyState has an active observer.
     */
    private val repoResult: LiveData<Listing<MatchData>> = Transformations.map(subredditName) {
        ActionListRepository().createListing()
    }

    val posts: LiveData<PagedList<MatchData>> = Transformations.switchMap(repoResult) { it.pagedList }
    val refreshState = Transformations.switchMap(repoResult) { it.refreshState }
    val emptyState: LiveData<EmptyState> = Transformations.switchMap(repoResult) { it.emptyState }

    val bannerList = MutableLiveData<ActBannerListResult>()
    val liveFilterData = MutableLiveData<HashMap<String, List<ActPopResult.FilterItem>>>()

    /**
     * Returns false and keeps the current listing when the name equals the current one. For
     * example, showSubreddit("a") twice builds one listing, and the second call returns false.
     */
    fun showSubreddit(subreddit: String): Boolean {
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }

    fun refresh() {
        // Does nothing until a listing exists, that is before showSubreddit has run with an active
        // observer.
        repoResult.value?.refresh?.invoke()
    }

    fun getBannerList_2() {
        SnowApp.instance.mDataRepository.getActBannerList("2")
            .subscribe({
                // Only code 200 publishes the result. Other codes toast the server message if
                // there is one, and a failed request toasts the network error string.
                if (it.code == 200) {
                    bannerList.postValue(it)
                } else {
                    it.message?.let { message -> niceToast(message) }
                }
            }, {
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            })
    }

    fun getFilterData() {
        // Handled like getBannerList_2, except that only the result's data map is posted.
        SnowApp.instance.mDataRepository.getFilterAct()
            .subscribe({
                if (it.code == 200) {
                    liveFilterData.postValue(it.data)
                } else {
                    it.message?.let { message -> niceToast(message) }
                }
            }, {
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            })
    }
}
