/*
 * Passes each paged list of people from LiveData to the adapter's submitList. FriendAllFragment
 * attaches it to the view model's posts.
 */
package com.brivatec.snowball.ui.zme.fragment

import androidx.lifecycle.Observer
import androidx.paging.PagedList

import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.zme.adapter.FriendAllAdapter

internal class PostsObserver(
    val adapter: FriendAllAdapter
) : Observer<PagedList<PeopleListResult.PeopleData>> {
    override fun onChanged(it: PagedList<PeopleListResult.PeopleData>?) {
        adapter.submitList(it)
    }
}
