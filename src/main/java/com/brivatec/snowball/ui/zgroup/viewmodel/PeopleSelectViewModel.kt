/*
 * Each new name passed to showSubreddit makes a fresh listing from PeopleSelectRepository, and
 * posts, networkState and refreshState switch to that listing's streams. The name's value is never
 * passed to createListing. It only acts as the trigger. The refresh filters are not handed to the
 * repository; they are written into static fields on PeopleNearFragment just before the listing's
 * refresh callback runs.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.ui.zgroup.viewmodel.peopleselectpaging.PeopleSelectRepository
import com.brivatec.snowball.ui.zhome.fragment.PeopleNearFragment

class PeopleSelectViewModel : ViewModel() {

    private val subredditName = MutableLiveData<String>()

    private val repoResult = Transformations.map(subredditName) {
        PeopleSelectRepository().createListing()

    }
    val posts = Transformations.switchMap(repoResult) { it.pagedList }
    val networkState = Transformations.switchMap(repoResult) { it.networkState }
    val refreshState = Transformations.switchMap(repoResult) { it.refreshState }


    fun showSubreddit(subreddit: String): Boolean {
        // Asking for the current name again returns false and keeps the existing listing and
        // repository.
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }

    /**
     * Null is accepted for every filter, and each one defaults to 0.
     */
    fun refresh(beginAge: Int? = 0, endAge: Int? = 0, hobby: Int? = 0, sex: Int? = 0) {
        PeopleNearFragment.beginAge = beginAge
        PeopleNearFragment.endAge = endAge
        PeopleNearFragment.sex = sex
        PeopleNearFragment.hobby = hobby
        // Does nothing while repoResult holds no listing, for example before the first
        // showSubreddit.
        repoResult.value?.refresh?.invoke()
    }

    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }

}
