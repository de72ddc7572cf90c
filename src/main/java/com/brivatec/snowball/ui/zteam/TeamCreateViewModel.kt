/*
 * Sends the create and join team requests through SnowApp's data repository. It reports success
 * through two LiveData fields and reports failure as a toast. Before posting success, each request
 * writes the team id into SnowApp.roomId, so the screen observing the LiveData can rely on it
 * being set. postValue is used because it accepts calls from any thread.
 */
package com.brivatec.snowball.ui.zteam

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.TeamCreateResult
import com.brivatec.snowball.net.netdata.StatusResult
import io.reactivex.functions.Consumer

class TeamCreateViewModel : ViewModel() {
    val createLiveData = MutableLiveData<Boolean>()
    val addLiveData = MutableLiveData<Boolean>()
    fun createTeamApi() {
        SnowApp.getInstance().mDataRepository.teamCreate()
            .subscribe(Consumer<TeamCreateResult> {
                // Only code 200 counts as success. Even then, a data value of 0 is shown as a
                // failure, while data 57 sets roomId to "57" and posts true.
                if (it.code == 200) {
                    if (it.data != 0) {
                        SnowApp.getInstance().roomId = it.data.toString()
                        createLiveData.postValue(true)
                    } else {
                        niceToast("创建失败")
                    }
                } else {
                    niceToast(it.message)
                }
            },
                Consumer<Throwable> {
                    // Any error from the stream, whatever its cause, shows the same network error
                    // text, and nothing is posted.
                    niceToast(niceString(R.string.net_err_network))
                })
    }

    fun addTeamApi(teamId: String) {
        SnowApp.getInstance().mDataRepository.teamAdd(teamId)
            .subscribe(Consumer<StatusResult> {
                if (it.code == 200) {
                    // Unlike create, roomId here is the id the user typed, not a value from the
                    // response.
                    SnowApp.getInstance().roomId = teamId
                    addLiveData.postValue(true)
                } else {
                    niceToast(it.message)
                }
            },
                Consumer<Throwable> {
                    niceToast(niceString(R.string.net_err_network))
                })
    }
}
