/*
 * Makes a new data source for the fixed coach and label each time the paging library asks for one.
 * It publishes that source in sourceLiveData so the repository can observe its state and call
 * retry or invalidate on it.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel.coachcommentspaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.CoachCommentScreenResult

class CoachCommentsDataSourceFactory(
    val coachId: String,
    val label: String
) : DataSource.Factory<Int, CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen>() {
    val sourceLiveData = MutableLiveData<CoachCommentsDataSource>()
    override fun create(): DataSource<Int, CoachCommentScreenResult.CoachCommentScreenData.CoachCommentScreen> {
        val source = CoachCommentsDataSource(coachId,label)
        // postValue means observers see the new source only once the main thread handles it, after
        // create has returned.
        sourceLiveData.postValue(source)
        return source
    }
}
