/*
 * Turns a string key into a paged listing: each new key set through showSubreddit builds a fresh
 * LotteryHistoryRepository listing, and the four public streams follow whichever listing is
 * current. refresh and retry forward to that listing's callbacks.
 */
package com.brivatec.snowball.ui.zlottery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.ui.zlottery.viewmodel.lotteryhistorypaging.LotteryHistoryRepository

class LotteryHistoryViewModel : ViewModel() {

    private val subredditName = MutableLiveData<String>()

    /**
     * The key's value is not passed to the repository; any change of key just creates a new
     * listing.
     */
    private val repoResult = Transformations.map(subredditName) {
        /**
         * 自己写数据源
         */
        LotteryHistoryRepository().createListing()
    }

    val posts = Transformations.switchMap(repoResult) { it -> it.pagedList }
    val networkState = Transformations.switchMap(repoResult) { it -> it.networkState }
    val refreshState = Transformations.switchMap(repoResult) { it -> it.refreshState }
    val emptyState = Transformations.switchMap(repoResult) { it -> it.emptyState }

    fun showSubreddit(subreddit: String): Boolean {
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }


    fun refresh() {
        repoResult.value?.refresh?.invoke()
    }

    fun retry() {
        repoResult?.value?.retry?.invoke()
    }


}
