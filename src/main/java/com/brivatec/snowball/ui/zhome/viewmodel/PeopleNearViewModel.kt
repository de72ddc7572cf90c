/*
 * Exposes a paged listing of nearby people as LiveData. showSubreddit with a new key builds a
 * fresh listing from PeopleNearRepository; posts, networkState, refreshState and emptyState then
 * follow that listing's streams, and refresh and retry act on it.
 */
package com.brivatec.snowball.ui.zhome.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.ui.zhome.fragment.PeopleNearFragment
import com.brivatec.snowball.ui.zhome.viewmodel.peoplenearpaging.PeopleNearRepository

class PeopleNearViewModel() : ViewModel() {
    /**
     * live data
     */
    private val subredditName: MutableLiveData<String> = MutableLiveData()
    /**
     * Runs on every accepted key and creates a new repository and listing.
     */
    private val repoResult = Transformations.map(subredditName) {
        PeopleNearRepository().createListing()
    }

    val posts = Transformations.switchMap(repoResult) { it -> it.pagedList }
    val networkState = Transformations.switchMap(repoResult) { it -> it.networkState }
    val refreshState = Transformations.switchMap(repoResult) { it -> it.refreshState }
    val emptyState = Transformations.switchMap(repoResult) { it -> it.emptyState }

    /**
     * 展示数据，首次
     */
    fun showSubreddit(subreddit: String): Boolean {
        // Repeating the current key returns false and keeps the existing listing.
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }

    /**
     * Refreshes the whole data and fetches it from scratch.
     */
    fun refresh(beginAge: Int? = 0, endAge: Int? = 0, hobby: Int? = 0, sex: Int? = 0) {
        // The filter values are stored on the fragment's shared fields before refresh runs.
        // Omitted arguments become 0.
        PeopleNearFragment.beginAge = beginAge
        PeopleNearFragment.endAge = endAge
        PeopleNearFragment.sex = sex
        PeopleNearFragment.hobby = hobby
        repoResult.value?.refresh?.invoke()
    }

    /**
     * Retries any failed requests.
     */
    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }
}
