/*
 * Plays one video whose URI comes from the "pathVideo" argument, under a translucent bar that
 * holds back and delete actions. Both actions pop the host activity's back stack. Delete also
 * posts true on the "deleteVideo" LiveEventBus channel, so whatever subscribes there can drop the
 * clip. Playback starts as soon as the view is built, with no later lifecycle step needed.
 */
package com.brivatec.snowball.ui.zpublish.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R

class VideoPlayFragment : Fragment() {

    private var videoView: VideoView? = null
    private var tvdelete: TextView? = null
    private var pathVideo: String? = ""
    private var tv_back :TextView?=null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_video_play, null)
        val lin = view.findViewById<LinearLayout>(R.id.lin_car)
        val background = lin.background
        // Drawable alpha runs from 0 to 255, so 100 leaves the bar's background partly transparent
        // over the video.
        background.alpha = 100
        videoView = view.findViewById(R.id.video)
        tvdelete = view.findViewById(R.id.tv_deleteVideo)

        tv_back=view.findViewById(R.id.tv_back)
        tv_back?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                activity?.onBackPressed()
            }

        })
        tvdelete?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                activity?.onBackPressed()
                // Subscribers on the "deleteVideo" key receive true. This fragment keeps no record
                // of the deletion itself.
                LiveEventBus.get().with("deleteVideo").postValue(true)
            }
        })

        // With no arguments bundle, pathVideo keeps its empty-string default.
        if (arguments != null) {
            pathVideo = arguments?.getString("pathVideo")
        }
        // Attaches the standard play, pause and seek controls, built from this fragment's context.
        videoView?.setMediaController(MediaController(context))
        videoView?.setVideoURI(Uri.parse(pathVideo))
        videoView?.start()
        return view
    }


}
