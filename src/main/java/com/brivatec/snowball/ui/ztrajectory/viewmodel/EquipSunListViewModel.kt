/*
 * Drives a paged list whose data source is rebuilt each time a new subreddit string is set.
 * Setting subredditName makes a new repository listing from the stored brandId and type. Every
 * exposed LiveData then switches to that listing's paged list, network, refresh or empty state.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.ui.ztrajectory.viewmodel.equipsunlistpaging.EquipSunListRepository

class EquipSunListViewModel : ViewModel() {


    private var type: Int = 0
    private var brandId: String = ""


    /**
     * @param mBrandId 品牌ID
     * @param mType 设备类型
     *
     */
    fun showSubreddit(subreddit: String,mBrandId: String,mType:Int):Boolean{

        // Setting the current value again returns false and keeps the existing listing. brandId
        // and type are assigned before the value changes because the map reads them when it builds
        // the repository.
        if (subredditName.value == subreddit)
            return false

        brandId = mBrandId
        type = mType
        subredditName.value = subreddit
        return true
    }

    private val subredditName = MutableLiveData<String>()

    private val repoResult = Transformations.map(subredditName) {   EquipSunListRepository(brandId,type).createListing() }

    val posts =       Transformations.switchMap(repoResult) { it.pagedList }
    val networkState = Transformations.switchMap(repoResult) { it.networkState   }
    val refreshState = Transformations.switchMap(repoResult) { it.refreshState   }
    val emptyState   = Transformations.switchMap(repoResult) { it.emptyState     }

    /**
     * Both act only on the current listing. Before the first showSubreddit call repoResult holds
     * no value, and these calls do nothing.
     */
    fun refresh() {  repoResult.value?.refresh?.invoke() }
    fun retry()   {  repoResult.value?.retry  ?.invoke() }

}
