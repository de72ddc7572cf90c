/*
 * Forwards each paged list of video comments emitted by the observed source to the comments
 * adapter through submitList; a null emission is passed on unchanged.
 */
package com.brivatec.snowball.ui.zhomepage.fragment

import androidx.lifecycle.Observer
import androidx.paging.PagedList

import com.brivatec.snowball.net.data.VideoCommentsReplyResult
import com.brivatec.snowball.ui.zhomepage.adapter.VideoCommentsListAdapter

class AdapterSubmitObserver(private val adapter: VideoCommentsListAdapter) : Observer<PagedList<VideoCommentsReplyResult.VideoCommentsData>> {
    override fun onChanged(commentsList: PagedList<VideoCommentsReplyResult.VideoCommentsData>?) {
        adapter.submitList(commentsList)
    }
}
