/*
 * Drives a paged notice list. Each new name set through showSubreddit builds a fresh
 * SystemNoticeRepository listing. posts and emptyState then switch to that listing's paged list
 * and empty-state streams.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.brivatec.snowball.net.data.SystemNoticeResult
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zme.viewmodel.systemnoticepaging.SystemNoticeRepository

class SystemNoticeViewModel : ViewModel() {

    private val subredditName = MutableLiveData<String>()
    /**
     * The name's value is not passed on; any change only rebuilds the listing, which starts paging
     * over.
     */
    private val repoResult: LiveData<Listing<SystemNoticeResult.SystemNoticeData>> = Transformations.map(subredditName) {

        SystemNoticeRepository().createListing()
    }

    val posts: LiveData<PagedList<SystemNoticeResult.SystemNoticeData>> = Transformations.switchMap(repoResult) { it.pagedList }
    val emptyState: LiveData<EmptyState> = Transformations.switchMap(repoResult) { it.emptyState }

    /**
     * Search a subreddit
     * 搜索一个subreddit
     */
    fun showSubreddit(subreddit: String): Boolean {
        // Returning false for an unchanged name keeps the current listing and the pages it has
        // already loaded.
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }

    fun refresh() {
        // This does nothing while repoResult has no value, that is, before the first name is set
        // or while neither posts nor emptyState is observed.
        repoResult.value?.refresh?.invoke()
    }

    /**
     * 重试
     */
    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }


}
