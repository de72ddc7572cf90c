/*
 * Makes a new TrajectoryChallengeDataSource each time the paging library asks for one. It posts
 * that source to sourceLiveData so that observers can reach the current source's status fields and
 * its retry.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel.trajectorychallengepaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.brivatec.snowball.net.data.ChallengeListTopResult

class TrajectoryChallengeDataSourceFactory : DataSource.Factory<Int, ChallengeListTopResult.ChallengeData>() {
    val sourceLiveData = MutableLiveData<TrajectoryChallengeDataSource>()

    override fun create(): DataSource<Int, ChallengeListTopResult.ChallengeData> {
        val source = TrajectoryChallengeDataSource()
        // postValue delivers the value later on the main thread, so sourceLiveData.value can still
        // hold the old source for a short time.
        sourceLiveData.postValue(source)
        return source
    }
}
