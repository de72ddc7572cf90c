/*
 * Launches a group chat screen. startActivity puts the group id as a string extra under GROUPID,
 * and getLayoutId names activity_group_chat as the screen's layout.
 */
package com.brivatec.snowball.ui.tlsIm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity

class GroupChatActivity : BaseActivity() {


    companion object {
        /**
         * Intent key for the group id, stored as a plain String rather than a ChatInfo.
         */
        const val GROUPID = "groupid"
        fun startActivity(context: Context, groupid: String) {
            context.startActivity(Intent(context, GroupChatActivity::class.java).apply {
                putExtra(GROUPID, groupid)
            })
        }
    }




    override fun getLayoutId(): Int
        = R.layout.activity_group_chat

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {

    }
}
