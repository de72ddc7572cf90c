/*
 * Joins a TRTC audio-call room for as long as this screen lives. onCreate reads the room id, user
 * id and name from the intent extras, starts the microphone and enters the room, and onDestroy
 * stops the audio and leaves. Hanging up only finishes the activity, so leaving the room always
 * happens in onDestroy.
 */
package com.brivatec.snowball.ui.zteam

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brivatec.snowball.ui.zteam.audiolayout.GenerateTestUserSig
import com.project.snowballs.snowballs.R
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef

/**
 * Voice intercom room: enters the audio room audiocall_id as audiocall_user_id with the mic on;
 * hanging up leaves the room and closes the screen.
 */
class VoiceTrajectoryActivity : AppCompatActivity() {

    private var mTRTCCloud: TRTCCloud? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_trajectory)
        // A missing audiocall_id gives room 0.
        val roomId = intent.getIntExtra("audiocall_id", 0)
        val userId = intent.getStringExtra("audiocall_user_id")
        findViewById<TextView>(R.id.txtName).text = intent.getStringExtra("audiocall_user_name")
        findViewById<TextView>(R.id.txtRoomId).text = "语音口令：$roomId"
        findViewById<TextView>(R.id.txtHangUp).setOnClickListener { finish() }

        mTRTCCloud = TRTCCloud.sharedInstance(this)
        mTRTCCloud!!.startLocalAudio()
        val params = TRTCCloudDef.TRTCParams()
        // The signature is derived from the user id alone, so it changes only when the user id
        // does.
        params.userSig = GenerateTestUserSig.genTestUserSig(userId)
        params.roomId = roomId
        params.role = 20
        params.userId = userId
        mTRTCCloud!!.enterRoom(params, TRTCCloudDef.TRTCAppSceneAudioCall)
    }

    override fun onDestroy() {
        super.onDestroy()
        mTRTCCloud?.stopLocalAudio()
        mTRTCCloud?.exitRoom()
        // Clearing the reference turns any later use of mTRTCCloud into a no-op.
        mTRTCCloud = null
    }
}
