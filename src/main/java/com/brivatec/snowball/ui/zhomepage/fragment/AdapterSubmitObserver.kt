package com.brivatec.snowball.ui.zhomepage.fragment

import androidx.lifecycle.Observer
import androidx.paging.PagedList

import com.brivatec.snowball.net.data.VideoCommentsReplyResult
import com.brivatec.snowball.ui.zhomepage.adapter.VideoCommentsListAdapter

import kotlin.jvm.internal.Ref

/**
 * The adapter is read from the shared reference on every change, so it must hold a
 * VideoCommentsListAdapter by then or the cast throws.
 */
class AdapterSubmitObserver<T>(private val adapter: Ref.ObjectRef<*>) : Observer<PagedList<VideoCommentsReplyResult.VideoCommentsData>> {
    override fun onChanged(commentsList: PagedList<VideoCommentsReplyResult.VideoCommentsData>?) {
        (adapter.element as VideoCommentsListAdapter).submitList(commentsList)
    }
}
