/*
 * A view model for a video detail screen that runs each server action through the app singleton's
 * data repository and reports results through LiveData. Every action method subscribes to a
 * repository stream: a response with code 200 is posted to that action's own LiveData (some also
 * show a toast), any other code shows a generic error toast, and a stream error shows a network
 * error toast. Comments are paged separately. showSubreddit stores the video id, repoResult turns
 * each new id into a listing, and the switchMap fields expose that listing's pages and states.
 * refresh and retry act on whichever listing is current.
 */
package com.brivatec.snowball.ui.zhomepage.viewmodel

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
import com.brivatec.snowball.net.data.ListVideoDetailResult
import com.brivatec.snowball.net.data.VideoCommentsReplyResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.paging.EmptyState
import com.brivatec.snowball.ui.paging.Listing
import com.brivatec.snowball.ui.zhomepage.viewmodel.videocommentspaging.VideoCommentsRepository

/**
 *    desc: 主页视频详情内部逻辑类
 */
class ListStyleVideoDetailViewModel : ViewModel() {
    /**
     * Holds the last detail response with code 200; postValue lets the subscriber callback set it
     * from any thread, and the value reaches observers on the main thread.
     */
    var videodetail = MutableLiveData<ListVideoDetailResult>()
    var deleteData = MutableLiveData<StatusResult>()
    var foucuData = MutableLiveData<StatusResult>()
    var playCount = MutableLiveData<StatusResult>()
    fun getVideoDetail(videoId: String) {
        SnowApp.getInstance().mDataRepository.getVideoDetail(videoId).subscribe({
            if (it.code == 200) {
                videodetail.postValue(it)
            } else {
                (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_message)}")
            }
        }, {
            (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_network)}")
        })
    }
    /**
     * Sends 2 as the first argument to followOrDelete, where focusOn sends 1, and posts to
     * deleteData rather than foucuData, so observers can tell the two outcomes apart.
     */
    fun deleteFocusOn(accountid:String){
        SnowApp.getInstance().mDataRepository.followOrDelete(2,accountid).subscribe ({
            if (it.code == 200) {
                deleteData.postValue(it)
            } else {
                (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_message)}")
            }
        },{
            (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_network)}")
        })

    }
    fun focusOn(accountid:String){
        SnowApp.getInstance().mDataRepository.followOrDelete(1,accountid).subscribe ({
            if (it.code == 200) {
                foucuData.postValue(it)
            } else {
                (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_message)}")
            }
        },{
            (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_network)}")
        })

    }
    /**
     * The method shares its name with the playCount field; the field receives the status result of
     * the play count request.
     */
    fun playCount(videoId: String){
        SnowApp.getInstance().mDataRepository.addVideoCountPlay(videoId).subscribe ({
            if (it.code == 200) {
                playCount.postValue(it)
            } else {
                (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_message)}")
            }
        },{
            (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_network)}")
        })

    }
    /**
     * 获取评论列表信息
     */
    private val subredditName = MutableLiveData<String>()
    /**
     * Returns false and leaves subredditName untouched when the id equals the current one, so no
     * new listing is built. For example, showSubreddit("42") twice gives true, then false. It must
     * run on the main thread because it uses setValue.
     */
    fun showSubreddit(subreddit: String): Boolean {
        if (subredditName.value == subreddit) {
            return false
        }
        // Changing the value makes repoResult build a fresh listing, but only while one of the
        // switchMap fields below is observed.
        subredditName.value = subreddit
        return true
    }
    /**
     * A fresh VideoCommentsRepository listing is created on every change of subredditName, the
     * video whose comments it lists. Nothing is built until something observes one of the
     * switchMap results below.
     */
    private val repoResult: LiveData<Listing<VideoCommentsReplyResult.VideoCommentsData>> = Transformations.map(subredditName) {
        VideoCommentsRepository(it).
                createListing()
    }
    fun refresh() {
        // repoResult has no value until a video id is set and a switchMap field is observed, so
        // before then the safe calls make refresh do nothing.
        repoResult?.value?.refresh?.invoke()
    }
    fun retry() {
        // Like refresh, retry does nothing while no listing exists yet.
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }
    /**
     * When repoResult emits a new listing, switchMap stops following the old listing's paged list,
     * so observers only receive pages for the current video id.
     */
    val posts: LiveData<PagedList<VideoCommentsReplyResult.VideoCommentsData>> = Transformations.switchMap(repoResult) { it.pagedList }
    /**
     * Network state of page loads after the first one; refreshState below covers the initial or
     * refreshed load.
     */
    val networkState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.networkState }
    val refreshState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.refreshState }
    /**
     * Follows the current listing's empty state, so the screen can show an empty view when the
     * video has no comments.
     */
    val emtpryState: LiveData<EmptyState> = Transformations.switchMap(repoResult) { it.emptyState }

    /**
     * Receives the status result of posting a comment on the video given by id.
     */
    var commentsOn = MutableLiveData<StatusResult>()
    fun toCommentsOn(id:String,content:String) {
        SnowApp.getInstance().mDataRepository.toVideoCommentsOn(id, content).subscribe({
            if (it.code == 200) {
                commentsOn.postValue(it)
            } else {
                (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_message)}")
            }
        }, {

            (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_network)}")
        })
    }

    /**
     * Like cancelLike below, a success both posts the result and shows a confirmation toast. The
     * field and the method share a name.
     */
    var giveLike = MutableLiveData<StatusResult>()
    fun giveLike(id:String) {
        SnowApp.getInstance().mDataRepository.giveLikeVideo(id).subscribe({
            if (it.code == 200) {
                giveLike.postValue(it)
                niceToast("点赞成功")
            } else {
                (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_message)}")
            }
        }, {

            (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_network)}")
        })
    }

    var cancelLike = MutableLiveData<StatusResult>()
    fun cancelLike(id:String) {
        SnowApp.getInstance().mDataRepository.cancelLikeVideo(id).subscribe({
            if (it.code == 200) {
                cancelLike.postValue(it)
                niceToast("取消点赞成功")
            } else {
                (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_message)}")
            }
        }, {

            (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_network)}")
        })
    }

    /**
     * Receives the status result of replying to a comment. Its two-argument method overloads the
     * one-argument method below, which loads the praise list instead.
     */
    var commentsPeople = MutableLiveData<StatusResult>()
    fun toCommentsOnPeople(id:String,content:String) {
        SnowApp.getInstance().mDataRepository.toCommentsReplayOn(id, content).subscribe({
            if (it.code == 200) {
                commentsPeople.postValue(it)
            } else {
                (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_message)}")
            }
        }, {

            (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_network)}")
        })
    }

    var praiseList = MutableLiveData<VideoCommentsReplyResult>()
    /**
     * Takes the same name as the reply method but only an id. It fetches the praise list for that
     * id and posts the whole VideoCommentsReplyResult to praiseList.
     */
    fun toCommentsOnPeople(id:String) {
        SnowApp.getInstance().mDataRepository.getPraiseListPeople(id).subscribe({
            if (it.code == 200) {
                praiseList.postValue(it)
            } else {
                (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_message)}")
            }
        }, {

            (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_network)}")
        })
    }
    //详情视频拉黑
    val liveLaheiDataVideo = MutableLiveData<Boolean>()
    /**
     * On success this posts a plain true rather than the response, and shows the success toast
     * only when the response carries a message.
     */
    fun postLaHei(accountId: String) {
        SnowApp.getInstance().mDataRepository.postLaHei(accountId).subscribe({
            if (it.code == 200) {
                liveLaheiDataVideo.postValue(true)
                if (it.message != null) {
                    niceToast("拉黑成功")
                }
            } else {
                (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_message)}")
            }
        }, {
            (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_network)}")
        })
    }


    //举报
    fun postJubao(uid: String, des: String, feedId: String? = null) {
        // The success toast needs a 200 code and a non-null message.
        SnowApp.getInstance().mDataRepository.postJubao(uid, des, feedId).subscribe({
            it.code
            // Responses with a code other than 200 show no toast here, unlike the other actions,
            // and no LiveData is posted either way.
            if (it.code == 200 && it.message != null) {
                niceToast("举报成功")
            }
        }, {
            (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_network)}")
        })
    }

    //动态删除
    val liveDeleteData = MutableLiveData<Boolean>()
    /**
     * Posts true to liveDeleteData on success, so observers learn only that the deletion went
     * through, not the response details.
     */
    fun dynamicDelete(feedId: String) {
        SnowApp.getInstance().mDataRepository.videoDelete(feedId.toString()).subscribe({
            if (it.code == 200) {
                liveDeleteData.postValue(true)
            } else {
                (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_message)}")
            }
        }, {
            (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_network)}")
        })
    }

    //删除评论
    val deleteComments = MutableLiveData<Boolean>()
    /**
     * The time argument is passed unchanged as the repository's key for the comment to delete.
     * Success posts true to deleteComments and shows a confirmation toast.
     */
    fun commentsDelete(time: String) {
        SnowApp.getInstance().mDataRepository.commentsDelete(time).subscribe({
            if (it.code == 200) {
                deleteComments.postValue(true)
                niceToast("删除成功")
            } else {
                (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_message)}")
            }
        }, {
            (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_network)}")
        })
    }
    //删除回复
    val replyComments = MutableLiveData<Boolean>()
    /**
     * Works like commentsDelete but posts to replyComments, so a screen can react differently to a
     * deleted reply and a deleted comment.
     */
    fun replyDelete(time: String) {
        SnowApp.getInstance().mDataRepository.replyDelete(time).subscribe({
            if (it.code == 200) {
                replyComments.postValue(true)
                niceToast("删除成功")
            } else {
                (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_message)}")
            }
        }, {
            (niceContext() as Context).niceToast("${niceContext()?.getString(R.string.error_network)}")
        })
    }




}
