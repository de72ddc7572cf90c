/*
 * Loads a feed item's detail and pages its comments, posts comments, and follows or unfollows its
 * author through the app's data repository. Each outcome goes to its own LiveData. A response with
 * code 200 counts as success. Other codes and stream errors show a toast. Results are published
 * with postValue, so the subscribe callbacks may run off the main thread.
 */
package com.brivatec.snowball.ui.zhome.viewmodel

import androidx.lifecycle.MutableLiveData

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CommentResult
import com.brivatec.snowball.net.data.DynamicDetailResult
import com.brivatec.snowball.net.netdata.StatusResult

class DynamicNewViewModel {
    val liveHeadData = MutableLiveData<DynamicDetailResult.Data>()
    val liveErrorData = MutableLiveData<Boolean>()
    /**
     * Filled by getCommentApi across page loads. liveCommentsData carries only a status number, so
     * observers read the entries from this list.
     */
    val commentsList = ArrayList<CommentResult.CommentData>()
    val liveCommentsData = MutableLiveData<Int>()
    val liveCommentData = MutableLiveData<Boolean>()
    val liveAddCommentData = MutableLiveData<Boolean>()
    val liveFocusData = MutableLiveData<Boolean>()
    val liveUnFocusData = MutableLiveData<Boolean>()
    var page = 0

    fun getDetailApi(feedId: String, creator: String) {
        SnowApp.getInstance().mDataRepository.getDynamicDetail(feedId, creator)
            .subscribe({
                // code is converted with toInt(), so a null code fails the comparison and takes
                // the error branch.
                if (it.code?.toInt() == 200) {
                    liveHeadData.postValue(it.data)
                } else {
                    it.message?.let { it1 -> niceContext().niceToast(it1) }
                    liveErrorData.postValue(true)

                }
            },
                {
                    // A stream error only shows a toast; liveErrorData is set only for a non-200
                    // response.
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                }
            )
    }

    fun getCommentApi(feedId: String, creator: String, page: Int) {
        SnowApp.getInstance().mDataRepository.getCommentByPage(feedId, creator, page)
            .subscribe({
                if (it.code == 200) {
                    // Page 0 starts a fresh list and any other page appends. For example, page 0
                    // with 10 items and then page 1 with 4 items leaves 14 entries.
                    if (page == 0) commentsList.clear()
                    commentsList.addAll(it.data)
                    // Status values are 1 for entries present, 2 for an empty list and 3 for a
                    // failure. The test uses the accumulated list, so an empty later page still
                    // posts 1 if earlier pages filled it.
                    if (commentsList.size == 0) {
                        liveCommentsData.postValue(2)
                    } else {
                        liveCommentsData.postValue(1)
                    }
                } else {
                    niceContext().niceToast(it.message)
                    liveCommentsData.postValue(3)
                }
            },
                {
                    niceContext().niceToast(niceString(R.string.net_err_network))
                    liveCommentsData.postValue(3)
                }
            )
    }

    fun postComment(feedId: String, content: String, creator: String, type: Int) {
        SnowApp.getInstance().mDataRepository.commentDynamic(feedId, content, creator, type)
            .subscribe({
                if (it.code == 200) {
                    // Type 0 signals liveAddCommentData and every other type value signals
                    // liveCommentData, so observers can tell the two kinds of post apart.
                    if (type == 0) liveAddCommentData.postValue(true)
                    else liveCommentData.postValue(true)
                } else {
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            },
                {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                }
            )
    }

    /**
     * 关注用户
     */
    fun focusPeople(accountId: String?) {
        // toString() turns a null accountId into the text "null", which is still sent.
        SnowApp.getInstance().mDataRepository.focusPeople(accountId.toString())
            .subscribe({
                if (it.code == 200) {
                    liveFocusData.postValue(true)
                    niceContext().niceToast("关注成功")
                } else {
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            },
                {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                }
            )
    }
    /**
     * 取关用户
     */
    fun unFocusPeople(accountId: String?) {
        SnowApp.getInstance().mDataRepository.unFocusPeople(accountId.toString())
            .subscribe({
                if (it.code == 200) {
                    liveUnFocusData.postValue(true)
                    niceContext().niceToast("取消关注成功")
                } else {
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }
            },
                {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                }
            )
    }
}
