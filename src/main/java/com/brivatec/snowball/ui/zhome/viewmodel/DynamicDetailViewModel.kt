/*
 * Holds the state of a detail screen for one post. It loads the post's header data, builds a paged
 * comment list from that data, and sends comment, follow, unfollow, block, report and delete
 * requests through the app's data repository. Each request subscribes to the repository's stream.
 * On a 200 code it posts true to a matching LiveData flag; other codes and stream errors show a
 * toast instead. The paging fields stay null until getDetailApi succeeds, and the list only loads
 * once showSubreddit sets a name.
 */
package com.brivatec.snowball.ui.zhome.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.android.example.paging.pagingwithnetwork.reddit.repository.NetworkState
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CommentResult
import com.brivatec.snowball.net.data.DynamicDetailResult
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zhome.viewmodel.dynamicdetailpaging.DynamicDetailRepository

class DynamicDetailViewModel : ViewModel() {

    /**
     * Built in getDetailApi. Each value is a Listing whose paged list, states, refresh and retry
     * are used by the fields and methods below.
     */
    private var repoResult: LiveData<Listing<CommentResult.CommentData>>? = null
    /**
     * Stays null until getDetailApi gets a 200 code. Its switchMap follows the current Listing, so
     * a new name swaps in a new list.
     */
    var posts: LiveData<PagedList<CommentResult.CommentData>>? = null
    var networkState: LiveData<NetworkState>? = null
    var refreshState: LiveData<NetworkState>? = null
    var emptyState: LiveData<EmptyState>? = null

    /**
     * Key that drives repoResult. Each new value makes the map create a fresh repository listing.
     */
    private val subredditName = MutableLiveData<String>()

    /**
     * Setting the same name twice does nothing the second time. For example, "a" then "a" returns
     * false and builds no new listing, while "a" then "b" returns true.
     */
    fun showSubreddit(subreddit: String): Boolean {
        if (subredditName.value == subreddit) {
            return false
        }
        subredditName.value = subreddit
        return true
    }

    fun refresh() {
        // Does nothing if no listing has been built or emitted yet, because each step is a safe
        // call.
        this@DynamicDetailViewModel.repoResult?.value?.refresh?.invoke()
    }

    /**
     * Has the same null behaviour as refresh, and asks the current listing to retry its failed
     * load.
     */
    fun retry() {
        this@DynamicDetailViewModel.repoResult?.value?.retry?.invoke()
    }

    //头部数据
    val liveHeadData by lazy { MutableLiveData<DynamicDetailResult.Data>() }

    /**
     * Calling this again assigns new LiveData objects to the fields, so observers attached to the
     * earlier objects do not see the new chain.
     */
    fun getDetailApi(feedId: String, creator: String) {

        SnowApp.getInstance().mDataRepository.getDynamicDetail(feedId, creator).subscribe({
            if (it.code == 200) {

                // "it" here is the detail result of the enclosing lambda
                repoResult = Transformations.map(subredditName) { _ ->
                         DynamicDetailRepository(it.data!!.feedId!!, it.data!!.accountId!!).createListing()
                }
                // Each state field reads from whatever Listing repoResult currently holds.
                posts = Transformations.switchMap(repoResult!!) { it.pagedList }
                networkState = Transformations.switchMap(repoResult!!) { it.networkState }
                refreshState = Transformations.switchMap(repoResult!!) { it.refreshState }
                emptyState = Transformations.switchMap(repoResult!!) { it.emptyState }

                // postValue hands the data to the main thread, whatever thread the subscriber runs
                // on.
                liveHeadData.postValue(it.data)

            } else {
                niceToast(niceContext() as Context, niceContext().getString(R.string.error_message))
            }
        }, {
            niceToast(niceContext() as Context, niceContext().getString(R.string.error_network))
        })
    }

    /**
     * Receives true only from postComment when the type is not 0.
     */
    val liveCommentData by lazy { MutableLiveData<Boolean>() }

    //评论
    fun postComment(feedId: String, content: String, creator: String, type: Int) {

        SnowApp.getInstance().mDataRepository.commentDynamic(feedId, content, creator, type).subscribe({
            if (it.code == 200) {
                // Type 0 signals liveAddCommentData and any other type signals liveCommentData.
                // For example, type 1 posts true to liveCommentData.
                if (type == 0) {
                    liveAddCommentData.postValue(true)
                } else {
                    liveCommentData.postValue(true)
                }
            } else {
                niceToast(niceContext() as Context, niceContext().getString(R.string.error_message))
            }
        }, {
            niceToast(niceContext() as Context, niceContext().getString(R.string.error_network))
        })
    }

    val liveAddCommentData by lazy { MutableLiveData<Boolean>() }

    //关注

    fun focusPeople(accountId: String?) {

        // A null accountId becomes the text "null" through toString and is sent as is.
        SnowApp.getInstance().mDataRepository.focusPeople(accountId.toString()).subscribe({
            if (it.code == 200) {
                liveFocusData.postValue(true)
                niceToast(niceContext() as Context, "关注成功")
            } else {
                niceToast(niceContext() as Context, niceContext().getString(R.string.error_message))
            }
        }, {
            niceToast(niceContext() as Context, niceContext().getString(R.string.error_network))
        })
    }

    //取消关注

    val liveFocusData by lazy { MutableLiveData<Boolean>() }

    fun unFocusPeople(accountId: String?) {

        SnowApp.getInstance().mDataRepository.unFocusPeople(accountId.toString()).subscribe({
            if (it.code == 200) {
                liveUnFocusData.postValue(true)
                niceToast(niceContext() as Context, "取消关注成功")
            } else {
                niceToast(niceContext() as Context, niceContext().getString(R.string.error_message))
            }
        }, {
            niceToast(niceContext() as Context, niceContext().getString(R.string.error_network))

        })
    }

    val liveLaheiData by lazy { MutableLiveData<Boolean>() }
    /**
     * Set by unFocusPeople after a 200 code.
     */
    val liveUnFocusData by lazy { MutableLiveData<Boolean>() }

    //拉黑

    fun postLaHei(data: DynamicDetailResult.Data) {

        // A null accountId in the data is also sent as the text "null".
        SnowApp.getInstance().mDataRepository.postLaHei(data.accountId.toString()).subscribe({
            if (it.code == 200) {
                liveLaheiData.postValue(true)
                niceToast(niceContext() as Context, "拉黑成功")
            } else {
                niceToast(niceContext() as Context, niceContext().getString(R.string.error_message))
            }
        }, {
            niceToast(niceContext() as Context, niceContext().getString(R.string.error_network))

        })
    }

    //举报
    fun postJubao(uid: String, des: String, feedId: String? = null) {

        // Only a 200 response shows the success toast. A stream error shows the
        // network message.
        SnowApp.getInstance().mDataRepository.postJubao(uid, des, feedId).subscribe({
            // A non-200 code ends here silently, with neither a flag nor an error toast, unlike
            // the other requests.
            val code = it.code
            if (code == 200) niceToast(niceContext() as Context, "举报成功")
        }, {
            niceToast(niceContext() as Context, niceContext().getString(R.string.error_network))
        })
    }

    /**
     * Set only by dynamicDelete on code 200. Success shows no toast, so the observer must give any
     * feedback.
     */
    val liveDeleteData by lazy { MutableLiveData<Boolean>() }
    //删除

    fun dynamicDelete(feedId: String) {

        // Calling toString on a String gives back the same text.
        SnowApp.getInstance().mDataRepository.dynamicDelete(feedId.toString()).subscribe({
            if (it.code == 200) {
                liveDeleteData.postValue(true)
            } else {
                niceToast(niceContext() as Context, niceContext().getString(R.string.error_message))
            }
        }, {
            niceToast(niceContext() as Context, niceContext().getString(R.string.error_network))

        })
    }
}
