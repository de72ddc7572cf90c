package com.brivatec.snowball.ui.activity

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast

import io.reactivex.functions.Consumer

/**
 * Only a non-200 code shows an error toast. A 200 result reloads the rows, as a plain punch does.
 */
class SignActivityEarlyPopSuccessConsumer(private val owner: SignActivityEarlyPopClickListener): Consumer<StatusResult> {

    override fun accept(it: StatusResult) {
        if (it.code != 200) {
            owner.activity.niceToast(owner.activity.niceContext().getString(R.string.error_message))
        } else {
            owner.activity.viewModel.liveUpdateData.postValue(true)
        }
    }

}
