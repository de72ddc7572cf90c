/*
 * Drives a paged photo list for a club photo detail screen. showSubreddit stores a time and then
 * changes subredditName. The map builds a new ClubDetailPhotoRepository with that time and its
 * Listing. The four switchMaps expose that listing's paged list and states, while refresh and
 * retry call into whichever listing is current.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.net.data.PhotoDetailsResult
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zgroup.viewmodel.photoAlbumpaging.ClubDetailPhotoRepository

class ClubPhotoDetailViewModel  : ViewModel() {

    var mTime: String = ""
    private val subredditName = MutableLiveData<String>()
    /**
     * The map reads mTime when subredditName changes, so the time must already be set by then.
     */
    private val repoResult: LiveData<Listing<PhotoDetailsResult.PhotoDetailBean>> = Transformations.map(subredditName) {
        ClubDetailPhotoRepository(mTime).createListing()
    }

    val posts = Transformations.switchMap(repoResult) { it.pagedList }!!
    val networkState = Transformations.switchMap(repoResult) { it.networkState }!!
    val refreshState = Transformations.switchMap(repoResult) { it.refreshState }!!
    val emptyState = Transformations.switchMap(repoResult) { it.emptyState }!!

    /**
     * Nothing changes when the name repeats, even with a new time: ("a","t1") then ("a","t2")
     * keeps the t1 listing and returns false.
     */
    fun showSubreddit(subreddit: String,time:String): Boolean {
        if (subredditName.value == subreddit) {
            return false
        }
        // This assignment has to come before the next line, otherwise the new listing would be
        // built with the old time.
        mTime=time
        subredditName.value = subreddit
        return true
    }

    fun refresh() {
        // This does nothing until showSubreddit has created a listing and repoResult is observed.
        repoResult?.value?.refresh?.invoke()
    }

    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }
}
