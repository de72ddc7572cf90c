/*
 * Builds a paged photo listing for each new name, choosing the camera repository or the general
 * album repository by type. The four public streams follow whichever listing is current. The type
 * is read inside the map when the name changes, so showSubreddit must store the type before it
 * sets the name.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.ui.zgroup.viewmodel.photoAlbumpaging.PhotoAlbumCameraRepository
import com.brivatec.snowball.ui.zgroup.viewmodel.photoAlbumpaging.PhotoAlbumRepository

class PhotoAlbumViewModel : ViewModel() {
    var type: Int = 0
    private val subredditName = MutableLiveData<String>()
    /**
     * A type of 0 selects PhotoAlbumCameraRepository, and any other value, such as 1 or -1,
     * selects PhotoAlbumRepository.
     */
    private val repoResult = Transformations.map(subredditName) {
        if (type == 0) {
            PhotoAlbumCameraRepository().createListing()
        } else {
            PhotoAlbumRepository().createListing()
        }

    }
    val posts = Transformations.switchMap(repoResult) { it.pagedList }
    val networkState = Transformations.switchMap(repoResult) { it.networkState }
    val refreshState = Transformations.switchMap(repoResult) { it.refreshState }
    val emptyState = Transformations.switchMap(repoResult) { it.emptyState }

    fun showSubreddit(subreddit: String, type: Int): Boolean {
        // A repeated name returns false even if the type differs, so the type stays unchanged and
        // the listing is not rebuilt.
        if (subredditName.value == subreddit) {
            return false
        }
        // Must come before the name is set, because setting the name runs the map, which reads
        // type.
        this.type = type
        subredditName.value = subreddit
        return true
    }

    fun refresh() {
        repoResult.value?.refresh?.invoke()
    }

    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }


}
