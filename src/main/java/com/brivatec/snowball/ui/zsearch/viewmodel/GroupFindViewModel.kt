/*
 * Fetches groups from the repository with the given filters and publishes them through
 * liveGroupData. Nearby groups are flagged and placed ahead of the rest in one list. A non-200
 * code or a request error only shows a toast.
 */
package com.brivatec.snowball.ui.zsearch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.net.data.GroupListResult

class GroupFindViewModel :ViewModel(){

    //群组
    val liveGroupData = MutableLiveData<List<GroupData>>()
    //群聊
    fun  getListApi(location:String,type:String,ofter:String,person:String){
        // Passes ofter before person, so the repository's argument order differs from this
        // method's.
        SnowApp.getInstance().mDataRepository.getGroupNearByPage(0, 0, "", location, type, ofter, person, "2")
                .subscribe({ it: GroupListResult ->
                    if (it.code == 200) {
                        val all = ArrayList<GroupData>()
                        // Example: two nearby and three other groups give a five-item list whose
                        // first two items have near set to true.
                        it.data?.nearby?.let { it.forEach { item ->
                            item.near=true
                        }
                            all.addAll(it)
                        }
                        it.data?.all?.let { it1 ->all.addAll(it1) }
                        liveGroupData.postValue(all)
                    }else{
                        it.message?.let { niceToast(it) }
                    }

                },{
                    niceToast(niceString(R.string.net_err_network))

                })

    }
}
