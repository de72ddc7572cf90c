/*
 * Plays a local video file whose path arrives as an intent extra and reports the user's
 * confirmation back to the caller. The static startActivity helper launches this screen for a
 * result, onCreate reads the path and starts playback at once, and tapping txt_pre returns
 * RESULT_OK and closes it. The iv_start overlay is hidden whenever playback starts and shown
 * whenever it pauses or completes, including when the activity itself pauses.
 */
package com.brivatec.snowball.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.project.snowballs.snowballs.R
import kotlinx.android.synthetic.main.fragment_video_pre.*
import java.io.File

/**
 * video preview
 */
class VideoPreActivity : AppCompatActivity() {

    companion object {
        const val PATH = "video_path"
        const val REQUEST_VIDEO = 101
        var fromPublish = false

        /**
         * The context must be an Activity or the cast throws, and the result comes back to that
         * activity's onActivityResult under request code 101.
         */
        fun startActivity(context: Context, path: String) {
            val intentVideoPre = Intent(context, VideoPreActivity::class.java)
            intentVideoPre.putExtra(PATH, path)
            (context as Activity).startActivityForResult(intentVideoPre, REQUEST_VIDEO)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_video_pre)
        // The caller must supply PATH, because a missing extra gives null and fails playVideo's
        // non-null parameter.
        val videoPath = intent.getStringExtra(PATH)
        playVideo(videoPath)
        findViewById<TextView>(R.id.txt_pre).setOnClickListener {
            // No data Intent is attached, so the caller acts only on the result code and must
            // remember what was previewed.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun playVideo(path: String) {
        // 设置播放完成之后执行的监听器
        video_view.setOnCompletionListener {
            iv_start.visibility = View.VISIBLE
        }
        video_view.setVideoURI(Uri.fromFile(File(path)))
        // Playback starts automatically, so the overlay is hidden before start.
        iv_start.visibility = View.GONE
        video_view.start()
        // Tapping the background toggles playback and keeps the overlay in step with the new
        // state.
        rl_background.setOnClickListener {
            if (video_view.isPlaying) {
                video_view.pause()
                iv_start.visibility = View.VISIBLE
            } else {
                video_view.start()
                iv_start.visibility = View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen pauses playback and shows the overlay, so the user can resume with a
        // tap on return.
        if (video_view.isPlaying) {
            video_view.pause()
            iv_start.visibility = View.VISIBLE
        }
    }


}
