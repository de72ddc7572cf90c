/*
 * Shows a room-code field prefilled with the code passed to newInstance. From that code it opens
 * VoiceTrajectoryActivity with the room number as an Int plus the current user's id, avatar and
 * nickname. The code is kept in the companion's codeId rather than in fragment arguments, so it
 * holds whatever newInstance last received. Listeners are wired in onActivityCreated, when
 * requireView already returns the inflated layout. The join and create buttons share the same
 * parse-and-launch path, and the close icon finishes the host activity.
 */
package com.brivatec.snowball.ui.zintercom.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.zintercom.viewmodel.CreateIntercomViewModel
import com.brivatec.snowball.ui.zteam.VoiceTrajectoryActivity

class CreateIntercomFragment : Fragment() {

    private var mViewModel: CreateIntercomViewModel? = null

    companion object {
        /**
         * newInstance writes this value and intListener copies it into the edit field. A null
         * value leaves the field empty.
         */
        var codeId: String? = null
        fun newInstance(stringExtra: String?): CreateIntercomFragment {
            codeId = stringExtra
            return CreateIntercomFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.create_intercom_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel is scoped to this fragment, so it survives configuration changes of this
        // fragment.
        mViewModel = ViewModelProviders.of(this).get(CreateIntercomViewModel::class.java)
        intListener();
    }

    private fun intListener() {
        requireView().findViewById<EditText>(R.id.editRoomId).setText(codeId)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            (this.context as Activity).finish()
        }
        requireView().findViewById<TextView>(R.id.tvJoin).setOnClickListener {
            val editString = requireView().findViewById<EditText>(R.id.editRoomId).text
            // The trimmed text must parse as an Int within range; otherwise the empty-code
            // message is shown.
            val roomId = editString.trim().toString().toIntOrNull()
            // For example, " 1234 " gives 1234, while "", "12a" or "99999999999" (beyond Int) give
            // null.
            if (roomId != null) {
                // When there is no accountId, the tap does nothing and shows no message.
                userID?.let { it1 ->
                    startJoinRoomInternal(
                        roomId, it1
                    )
                }
            } else {
                niceContext().niceToast("语音口令不能为空")
            }
        }
        requireView().findViewById<TextView>(R.id.tvCreate).setOnClickListener {
            val editString = requireView().findViewById<EditText>(R.id.editRoomId).text
            // This runs the same check and launch as the join button above.
            val roomId = editString.trim().toString().toIntOrNull()
            if (roomId != null) {
                userID?.let { it1 ->
                    startJoinRoomInternal(
                        roomId, it1
                    )
                }
            } else {
                niceContext().niceToast("语音口令不能为空")
            }
        }
    }

    /**
     * The value is read once, when the fragment is constructed, so a later change of user in the
     * repository does not reach this instance.
     */
    val userID: String? = SnowApp.instance.mDataRepository.user?.accountId
    private fun startJoinRoomInternal(roomid: Int, userid: String) {
        val intent = Intent(context, VoiceTrajectoryActivity::class.java).apply {
            // The room goes in as an Int extra. The avatar and nickname extras are null when the
            // repository holds no user.
            putExtra("audiocall_id", roomid)
            putExtra("audiocall_user_id", userid)
            putExtra("audiocall_head_img", SnowApp.mInstance.mDataRepository.user?.headImage)
            putExtra("audiocall_user_name", SnowApp.mInstance.mDataRepository.user?.nickName)
        }
        startActivity(intent)
    }
}
