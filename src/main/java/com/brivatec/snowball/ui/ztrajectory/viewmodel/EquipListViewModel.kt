/*
 * Drives a paged equipment list. Setting subredditName builds a fresh EquipListRepository listing,
 * and posts, networkState, refreshState and emptyState switch to that listing's streams. refresh
 * and retry act on whichever listing is current, and they do nothing before showSubreddit has set
 * a first value or while repoResult has no computed value.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.ui.ztrajectory.viewmodel.equiplistpaging.EquipListRepository

class EquipListViewModel : ViewModel() {
    private val subredditName = MutableLiveData<String>()
    /**
     * Read when the listing is built, so it must be set before subredditName changes.
     * showSubreddit keeps that order.
     */
    private var type = 0//器材添加类型
    private val repoResult = Transformations.map(subredditName) {
        EquipListRepository(type).createListing()
    }
    val posts = Transformations.switchMap(repoResult) {
        it.pagedList
    }
    val networkState = Transformations.switchMap(repoResult) {
        it.networkState
    }

    //刷新状态
    val refreshState = Transformations.switchMap(repoResult) {
        it.refreshState
    }

    //空白状态
    val emptyState = Transformations.switchMap(repoResult) {
        it.emptyState
    }


    /**
     * Returns false and changes nothing when the key equals the current one, even if mType
     * differs. For example, calling with the same key and type 2 after type 1 keeps the type-1
     * listing.
     */
    fun showSubreddit(subreddit: String, mType: Int): Boolean {
        if (subredditName.value == subreddit) {
            return false
        }
        this.type = mType
        subredditName.value = subreddit
        return true
    }


    fun refresh() {
        repoResult.value?.refresh?.invoke()

    }

    fun retry() {
        repoResult.value?.retry?.invoke()
    }


}
