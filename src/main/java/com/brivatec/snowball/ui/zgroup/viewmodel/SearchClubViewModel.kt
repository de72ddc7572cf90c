/*
 * Runs a club search through the app's data repository and publishes the response in
 * clubSearchResult. A null value means there is nothing to show, either because no search text is
 * set or because the request failed.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ClubSearchResult
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

class SearchClubViewModel : ViewModel() {
    val clubSearchResult = MutableLiveData<ClubSearchResult>()

    fun searchClub(content: String) {
        // The guard checks the static SearchActivity.SEARCH_CONTENT, not the content argument. If
        // SEARCH_CONTENT is empty, null is posted even when content is "ski".
        if (SearchActivity.SEARCH_CONTENT == null || SearchActivity.SEARCH_CONTENT!!.isEmpty()) {
            // Clears observers' results without making any network call.
            clubSearchResult.postValue(null)
            return
        }
        // Only code 200 updates clubSearchResult. Other codes toast the server message, and stream
        // errors toast the error and post null to clear the results.
        SnowApp.instance.mDataRepository.searchClub(content).subscribe({ clubRecommendResult ->
            if (clubRecommendResult.code != null && clubRecommendResult.code == 200) {
                clubSearchResult.postValue(clubRecommendResult)
            } else {
                niceToast(clubRecommendResult.message)
            }
        }, { throwable ->
            niceToast(throwable.toString())
            clubSearchResult.postValue(null)
        })
    }

}
