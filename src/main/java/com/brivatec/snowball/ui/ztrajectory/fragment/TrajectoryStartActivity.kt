/*
 * Runs a three-step countdown before a run begins. Each step shows the remaining number, plays a
 * clip, and shrinks the number from 2x to 0.2x scale over 1100 ms. When each animation ends it
 * calls playerMusic again, so the index and the single MediaPlayer carry state from one step to
 * the next. At zero, or on any exception, enterRunFragment hands over to TrajectoryRunNewActivity.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.utils.voice.VoiceUtil
import com.tencent.mmkv.MMKV

class TrajectoryStartActivity : AppCompatActivity() {

    private var mMediaPlayer:MediaPlayer?=null
    private val musics= arrayOf("nv_1.mp3","nv_2.mp3","nv_3.mp3")
    /**
     * Counts down from 3. It is decremented before a clip is picked, so the number shown is one
     * above the clip's array index.
     */
    private var index = 3

    private var mAnimator: ValueAnimator? = null


    companion object {
        fun start(context: Context) {
            // While TrajectoryRunNewActivity reports a current start, a second launch only shows a
            // toast and does not open the countdown.
            if(TrajectoryRunNewActivity.isCurrentStart()){
                niceToast(niceContext(), "操作的太快了，休息一下～～")
            }else{
                context.startActivity(Intent(context, TrajectoryStartActivity::class.java))
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trajectory_start)

        playerMusic()

    }


    private fun enterRunFragment() {
            //记录开始点击时间
        MMKV.mmkvWithID("mulProcess",MMKV.MULTI_PROCESS_MODE)
            .encode("key_run_start_time",System.currentTimeMillis())
        // The click time is written to the multi-process store before the run screen is launched.
        // This screen then finishes, so it leaves the task.
        TrajectoryRunNewActivity.start(this)
        finish()
    }

    private fun playerMusic(){
        try {
            if(index==0){
                enterRunFragment()
                return
            }
            findViewById<TextView>(R.id.txt_time).text=index.toString()
            // For example, index 3 shows "3", then drops to 2 and plays musics[2] or the file
            // VoiceUtil names for v3.
            index-=1
            mMediaPlayer?.release()
            mMediaPlayer = null
            mMediaPlayer = MediaPlayer()

            if(VoiceUtil.filePre.isNullOrBlank()){
                val afd = assets.openFd(musics[index])
                afd.use { mMediaPlayer?.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            }else{
                mMediaPlayer?.setDataSource(VoiceUtil.getFileName("v${index + 1}"))
            }

            mMediaPlayer?.prepare()

                mMediaPlayer?.setOnCompletionListener {
                    it.release()
                }
                mMediaPlayer?.setOnErrorListener { mp, _, _ ->
                    mp.release()
                    false
                }
                mMediaPlayer?.start()
            val animObj = ObjectAnimator.ofFloat(2f,0.2f)
            mAnimator = animObj
            animObj.duration = 1100
            animObj.addUpdateListener {
                findViewById<TextView>(R.id.txt_time).scaleX=it.animatedValue.toString().toFloat()
                findViewById<TextView>(R.id.txt_time).scaleY=it.animatedValue.toString().toFloat()
            }
            animObj.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    playerMusic()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            animObj.start()

        }catch (ex:Exception){
            // Any failure, such as a missing clip, skips the rest of the countdown and starts the
            // run at once.
            enterRunFragment()
        }
    }

    override fun onDestroy() {
        index = 3
        // Listeners are removed before cancel, because cancelling ends the animator and
        // onAnimationEnd would otherwise start another step.
        mAnimator?.removeAllListeners()
        mAnimator?.cancel()
        mAnimator = null
        mMediaPlayer?.release()
        mMediaPlayer=null
        super.onDestroy()
    }
}
