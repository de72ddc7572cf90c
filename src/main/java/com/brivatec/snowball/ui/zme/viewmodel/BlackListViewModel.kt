/*
 * Backs a paged list of people plus a batch removal request. Setting a new key through
 * showSubreddit builds a fresh listing. The posts, network, refresh and empty-state streams all
 * switch to that listing, so refresh and retry act on whichever listing is current. Removal reads
 * the selection held statically on BlackListActivity and reports success through liveRemoveData.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zhome.fragment.PeopleNearFragment
import com.brivatec.snowball.ui.zme.activity.BlackListActivity
import com.brivatec.snowball.ui.zhome.viewmodel.peoplenearpaging.FriendAllRepository

class BlackListViewModel : ViewModel() {

    /**
     * Only changes in this value matter: its text is never passed to the repository, but each new
     * distinct value triggers creation of a new listing.
     */
    private val subredditName = MutableLiveData<String>()

    /**
     * The map runs only while something observes the derived streams, so this value stays null
     * until the UI observes one of them and showSubreddit has set a key.
     */
    private val repoResult: LiveData<Listing<PeopleListResult.PeopleData>> = Transformations.map(subredditName) {
        FriendAllRepository(4).createListing()
    }

    val posts: LiveData<PagedList<PeopleListResult.PeopleData>> = Transformations.switchMap(repoResult) { it.pagedList }
    val networkState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.networkState }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.refreshState }
    val emtpryState: LiveData<EmptyState> = Transformations.switchMap(repoResult) { it.emptyState }

    /**
     * Set to true only after the server confirms the removal with code 200.
     */
    val liveRemoveData = MutableLiveData<Boolean>()

    fun showSubreddit(subreddit: String): Boolean {
        // Returning false on a repeated key avoids rebuilding the listing and discarding the pages
        // already loaded.
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }

    fun refresh(
        beginAge: Int? = 0,
        endAge: Int? = 0,
        hobby: Int? = 0,
        sex: Int? = 0
    ) {
        // The filter values go into static fields on PeopleNearFragment and are written before the
        // current listing is refreshed.
        PeopleNearFragment.beginAge = beginAge
        PeopleNearFragment.endAge = endAge
        PeopleNearFragment.sex = sex
        PeopleNearFragment.hobby = hobby
        // Does nothing while no listing exists yet.
        repoResult.value?.refresh?.invoke()
    }

    fun refresh() {
        repoResult.value?.refresh?.invoke()
    }

    fun retry() {
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }

    fun removeApi() {
        // Builds a comma-separated list of account ids: ids 7 and 9 give "7,9,", and the substring
        // below drops the final comma so that "7,9" is sent.
        val strBuilder = StringBuilder()
        for (item in BlackListActivity.blackSelectList) {
            strBuilder.append(item.accountId)
            strBuilder.append(",")
        }
        SnowApp.instance.mDataRepository.blackRemove(strBuilder.substring(0, strBuilder.length-1)).subscribe({
            // Any other code shows the server message, if there is one, instead of posting.
            if (it.code == 200) {
                liveRemoveData.postValue(true)
            } else it.message?.let {
                niceToast(it)
            }
        }, {
            it.message?.let { it2 ->
                niceToast(it2)
            }
        })
    }
}
