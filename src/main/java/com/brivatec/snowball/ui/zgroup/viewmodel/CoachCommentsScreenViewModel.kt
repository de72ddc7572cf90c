/*
 * Serves a paged list of coach comments for a coach id and label, with its network, refresh and
 * empty states, and separately fetches coach label data. showSubreddit stores the id and label,
 * then sets the name, and the name change builds a new repository listing. The paged fields switch
 * to that listing's streams, while refresh and retry call into it.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CoachCommentLabel
import com.brivatec.snowball.net.data.CoachCommentScreenResult
import com.brivatec.snowball.ui.zgroup.viewmodel.coachcommentspaging.CoachCommentsDataRepository

class CoachCommentsScreenViewModel : ViewModel() {

    private val subredditName = MutableLiveData<String>()
    private var mCoachId = ""
    private var mLabel = ""
    /**
     * Reads mCoachId and mLabel only when the name changes, so changing them alone does not
     * rebuild the listing.
     */
    private val repoResult = Transformations.map(subredditName) {
        CoachCommentsDataRepository(mCoachId, mLabel).createListing()
    }

    val posts: LiveData<PagedList<CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen>> =
        Transformations.switchMap(repoResult) { it.pagedList }
    val networkState = Transformations.switchMap(repoResult) { it.networkState }
    val refreshState = Transformations.switchMap(repoResult) { it.refreshState }
    val emtpryState = Transformations.switchMap(repoResult) { it.emptyState }
    val getCoachLabelData = MutableLiveData<CoachCommentLabel>()

    /**
     * Returns false and keeps the current listing when the name is unchanged, even if coachId or
     * label differ.
     */
    fun showSubreddit(subreddit: String, coachId: String,label:String): Boolean {
        if (subredditName.value == subreddit) {
            return false
        }
        mCoachId=coachId
        mLabel = label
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
    /**
     * Posts the labels only when code is 200, and other codes or errors show a toast instead.
     */
    fun getCoachLabel(){
        SnowApp.instance.mDataRepository.getCoachLabel()
            .subscribe({
                if (it.code != 200) {
                    niceToast(it.message)
                } else {
                    getCoachLabelData.postValue(it)
                }
            }, {
                niceToast(it.message)
            })
    }
}
