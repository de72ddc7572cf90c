/*
 * Plays one video full screen, taking its location from the "pathVideo" intent extra, under a
 * translucent bar with back and delete actions. Delete closes the screen and posts true on the
 * "deleteVideo" event bus channel so that other screens can react. The video view gets a media
 * controller first, then the URI, and then playback starts.
 */
package com.brivatec.snowball.ui.zpublish.act

import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R

class VideoPlayActivity : AppCompatActivity() {
    private var pathVideo=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_play)
        val lin=findViewById<LinearLayout>(R.id.lin)
        // Alpha runs from 0 to 255, so 100 makes the bar background about 39% opaque.
        lin.getBackground().setAlpha(100)
        findViewById<TextView>(R.id.tv_back)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvdelete)?.setOnClickListener {
            finish()
            // finish() does not end the lambda, so the event is still posted after the screen
            // starts closing.
            LiveEventBus.get().with("deleteVideo").postValue(true)
        }
        // The path is replaced only when the extra is present.
        if (intent.getStringExtra("pathVideo")!=null){
            pathVideo=intent.getStringExtra("pathVideo")
        }

        findViewById<VideoView>(R.id.videoView)?.apply {
            this.setMediaController(MediaController(this@VideoPlayActivity))//为视频播放器配置控制器
        }

        findViewById<VideoView>(R.id.videoView)?.apply {
            this.setVideoURI(Uri.parse(pathVideo));  //播放地址
        }

        findViewById<VideoView>(R.id.videoView)?.apply {
            this.start()   //开始播放视频
        }
    }

}
