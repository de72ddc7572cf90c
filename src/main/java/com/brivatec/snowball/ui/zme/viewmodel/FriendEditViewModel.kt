/*
 * Backs a paged friend list and bulk removal of selected accounts. A new name in showSubreddit
 * makes repoResult build a fresh FriendAllRepository listing for the current type, and posts,
 * networkState and refreshState switch to that listing's LiveData. refresh and retry forward to
 * the current listing's callbacks and do nothing before a listing exists. removeApi reads the
 * selection from BlackListActivity.blackSelectList and reports success through liveRemoveData and
 * a "refresh_friend" bus event.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.PeopleListResult.PeopleData
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zhome.fragment.PeopleNearFragment
import com.brivatec.snowball.ui.zhome.viewmodel.peoplenearpaging.FriendAllRepository
import com.brivatec.snowball.ui.zme.activity.BlackListActivity

class FriendEditViewModel : ViewModel() {
    /**
     * Serves only as a change key. The map lambda ignores its string value, but each new value
     * makes repoResult create a new listing.
     */
    private val subredditName = MutableLiveData<String>()
    var type=2
    private val repoResult: LiveData<Listing<PeopleData>> = Transformations.map(subredditName) {
        FriendAllRepository(type).createListing()
    }
    /**
     * When repoResult emits, switchMap drops the previous listing's source, so observers only see
     * data from the latest listing.
     */
    val posts: LiveData<PagedList<PeopleData>> = Transformations.switchMap(repoResult, { it.pagedList })
    val networkState: LiveData<NetworkState> = Transformations.switchMap(repoResult, { it.networkState })
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(repoResult, { it.refreshState })


    fun showSubreddit(subreddit: String,mType:Int):Boolean {
        // A repeated name returns false and leaves type unchanged even when mType differs, so no
        // new listing is built.
        if (subredditName.value == subreddit) {
            return false
        }
        // Set before setValue because the map lambda reads type when it builds the repository.
        type=mType
        subredditName.setValue(subreddit)
        return true
    }

    /***
     * attention：
     * 1、refresh()调用Listing#refresh()重新请求数据；
     * 2、retry()调用Listing#retry()重新请求数据；
     */
    fun refresh(beginAge: Int? = 0,
                endAge: Int?= 0,hobby:Int?= 0,sex:Int?= 0) {
        // The filters are written to PeopleNearFragment's shared fields before the refresh is
        // invoked. With the defaults, each one is 0.
        PeopleNearFragment.beginAge=beginAge
        PeopleNearFragment.endAge=endAge
        PeopleNearFragment.sex=sex
        PeopleNearFragment.hobby=hobby
        repoResult?.value?.refresh?.invoke()
    }

    fun refresh() {
       repoResult?.value?.refresh?.invoke()
    }

    fun retry() {
        repoResult?.value?.retry?.invoke()
    }

    val liveRemoveData = MutableLiveData<Boolean>()
    // type 2 unfollows the selected accounts, otherwise removes them as fans
    fun removeApi(){
        var addList=""
        for (item in BlackListActivity.blackSelectList){
            // Selected ids 5 and 9 give "5,9,". The substring below drops the trailing comma, so
            // "5,9" is sent.
            addList+="${item.accountId},"
        }

        if (type==2) {
            SnowApp.instance.mDataRepository.unFocusPeople(addList.substring(0,addList.length-1))
                .subscribe({
                    if (it.code?.equals(200)!!) {
                        // postValue is used because the callback may run off the main thread.
                        // liveRemoveData only ever receives true.
                        liveRemoveData.postValue(true)
                        LiveEventBus.get().with("refresh_friend").postValue(true)
                    } else
                        it.message?.let { message -> niceToast(message) }
                }, {
                    it.message?.let { message -> niceToast(message) }
                })
        }else{
            SnowApp.instance.mDataRepository.unFansPeople(addList.substring(0,addList.length-1))
                .subscribe({
                    if (it.code?.equals(200)!!) {
                        liveRemoveData.postValue(true)
                        LiveEventBus.get().with("refresh_friend").postValue(true)
                    } else
                        it.message?.let { message -> niceToast(message) }
                }, {
                    it.message?.let { message -> niceToast(message) }
                })
        }
    }
}
