/*
 * Exposes a paged feed built by DynamicListOtherRepository and forwards block, report and delete
 * requests to the app's data repository. showSubreddit stores type and id before it changes
 * subredditName, so the map lambda that builds a new listing reads the new values. posts and
 * emptyState then follow that listing's LiveData. retry and refresh act on the current listing.
 * Request results go to the two Boolean LiveData fields or to niceToast.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations.map
import androidx.lifecycle.Transformations.switchMap
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.zme.viewmodel.publishhistorypaging.DynamicListOtherRepository

class DynamicListCountViewModel : ViewModel() {

    /**
     * Only a trigger: the map lambda ignores its string, so a change of value just rebuilds the
     * listing.
     */
    private val subredditName = MutableLiveData<String>()

    /**
     * Read by the map lambda when it runs, not when the listing is first requested, so they must
     * be set before subredditName changes.
     */
    var mType = ""
    var mId = ""

    private val repoResult =
        map(subredditName) {
            DynamicListOtherRepository(mType, mId).createListing()
        }

    /**
     * switchMap drops the previous listing's sources whenever repoResult emits a new listing.
     */
    val posts = switchMap(repoResult) { it.pagedList }!!
    val emptyState = switchMap(repoResult) { it.emptyState }!!

    val liveLaheiData = MutableLiveData<Boolean>()
    val liveDeleteData = MutableLiveData<Boolean>()

    /**
     * An unchanged name returns false and ignores the new type and id: ("a","1","x") followed by
     * ("a","2","y") keeps mType "1".
     */
    fun showSubreddit(subreddit: String, type: String, id: String): Boolean {
        if (subredditName.value == subreddit) {
            return false
        }
        mType = type
        mId = id
        // setValue, so this must run on the main thread; it triggers the map lambda only while
        // repoResult is observed through posts or emptyState.
        subredditName.value = subreddit
        return true
    }

    fun retry() {
        // Null until a listing has been built, and then the call does nothing.
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }

    fun refresh() {
        val listing = repoResult?.value
        listing?.refresh?.invoke()
    }

    /**
     * 拉黑
     */
    fun postLaHei(data: DynamicListResult.DynamicListData) {
        SnowApp.instance.mDataRepository.postLaHei(data.accountId.toString())
            .subscribe({
                if (it.code == 200) {
                    // postValue can be called from any thread; this field is only ever set to true
                    // here.
                    liveLaheiData.postValue(true)
                    if (it.message != null) niceToast("拉黑成功")
                } else {
                    // Any non-200 code shows the generic resource string, not the server's
                    // message.
                    niceToast(niceContext().getString(R.string.error_message))
                }
            }, {
                niceToast(niceContext().getString(R.string.error_network))
            })
    }

    /**
     * 举报
     * @param des 文字
     */
    fun postJubao(uid: String, des: String, feedId: String? = null) {
        SnowApp.instance.mDataRepository.postJubao(uid, des, feedId)
            .subscribe({
                // The success toast appears only for a 200 response that carries a message; any
                // other code shows the server's text.
                if (it.code == 200) {
                    if (it.message != null) niceToast("举报成功")
                } else it.message?.let { message -> niceToast(message) }
            }, {
                niceToast(niceContext().getString(R.string.error_network))
            })
    }

    /**
     * 删除
     */
    fun dynamicDelete(feedId: String) {
        // feedId is already a String, so toString returns the same text.
        SnowApp.instance.mDataRepository.dynamicDelete(feedId.toString())
            .subscribe({
                if (it.code == 200) {
                    // Only set to true; a failure leaves it unchanged and just shows a message.
                    liveDeleteData.postValue(true)
                } else {
                    niceToast(niceContext().getString(R.string.error_message))
                }
            }, {
                niceToast(niceContext().getString(R.string.error_network))
            })
    }
}
