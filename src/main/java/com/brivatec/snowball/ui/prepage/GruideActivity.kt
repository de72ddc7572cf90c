/*
 * Shows a full-screen guide overlay with three stacked step panels, each pointing at a spot whose
 * coordinates the caller stores in the static center1, center2 and location arrays before calling
 * start. onCreate opens step 3. Its next button shows step 2, whose next button shows step 1,
 * whose next button closes the activity, as does every skip button. Each step hides the other two
 * panels and hands its saved coordinates to that step's ActiveView.
 */
package com.brivatec.snowball.ui.prepage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.dpToPx
import com.tencent.mmkv.MMKV

class GruideActivity : AppCompatActivity() {

    /**
     * Uses the same fade pair as the one applied in start.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * These static fields are shared between start and the activity instance and outlive it, so
     * they must be filled in before start runs.
     */
    companion object {
        var center1: IntArray? = null
        var center2: IntArray? = null
        var location: IntArray? = null
        var isLaunch: Boolean = false

        fun start(context: Context) {
            // If any of the three coordinate sets is missing, the launch is dropped silently and
            // no MMKV value is written.
            if (center1 == null || center2 == null || location == null) {
                return
            }
            isLaunch = true
            context.startActivity(Intent(context, GruideActivity::class.java))
            (context as Activity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            // Stores false under this MMKV key on every successful launch.
            MMKV.defaultMMKV().encode("guide_page7", false)
        }
    }

    /**
     * Left empty so the back key cannot leave the guide; only the skip and next buttons close it.
     */
    override fun onBackPressed() {
        //do nothing
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gruide)
        // The guide runs through the panels backwards: step 3 first, then step 2, then step 1.
        startStep3()
    }


    private fun startStep1() {
        findViewById<ConstraintLayout>(R.id.step_1).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.step_2).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.step_3).visibility = View.GONE
        // Passes center1 as it stands, with 30 dp converted to pixels for this screen.
        findViewById<ActiveView>(R.id.activeView1).setCircleCenter(center1, this.dpToPx(30))
        findViewById<ImageView>(R.id.ivSkip1).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.step_1).visibility = View.GONE
            finish()
        }

        // Step 1 is shown last, so its next button closes the guide just as skip does.
        findViewById<ImageView>(R.id.ivNext1).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.step_1).visibility = View.GONE
            finish()
        }
    }

    private fun startStep2() {
        findViewById<ConstraintLayout>(R.id.step_1).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.step_2).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.step_3).visibility = View.GONE
        // Works like step 1 but passes center2 with 50 dp converted to pixels.
        findViewById<ActiveView>(R.id.activeView2).setCircleCenter(center2, this.dpToPx(50))
        findViewById<ImageView>(R.id.ivSkip2).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.step_2).visibility = View.GONE
            finish()
        }

        findViewById<ImageView>(R.id.ivNext2).setOnClickListener {
            startStep1()
        }
    }

    private fun startStep3() {
        findViewById<ConstraintLayout>(R.id.step_1).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.step_2).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.step_3).visibility = View.VISIBLE
        // Unlike the other steps, this one passes the location array through setRectLocation
        // instead of a circle center.
        findViewById<ActiveView>(R.id.activeView3).setRectLocation(location)

        findViewById<ImageView>(R.id.ivSkip3).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.step_3).visibility = View.GONE
            finish()
        }

        findViewById<ImageView>(R.id.ivNext3).setOnClickListener {
            startStep2()
        }
    }


}
