/*
 * Shows a filter panel and sends the chosen filter to whatever listens on the event bus. The user
 * picks a location on a separate map screen, whose result comes back on the "locationclick" key.
 * The user also picks one of five types, one of three person options and, for type 1 only, one of
 * three ofter options. Each choice handler repaints its button row and writes one of four string
 * fields. The confirm button reads those fields into a GroupScreenData posted on "groupScreen".
 * The clear button resets them and posts on "key_group_reset", and both buttons close the screen.
 */
package com.brivatec.snowball.ui.zhome.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.amap.api.services.core.PoiItem
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.utils.DUtils
import kotlinx.android.synthetic.main.activity_group_screen.*

class GroupScreenActivity : BaseActivity() {

    // Carries the four selections exactly as the fields hold them: "1" to "5" for the tapped
    // button, "" for no type or ofter, and "0" for no person.
    class GroupScreenData(val location: String, val type: String, val person: String, val ofter: String)

    // Listeners and the bus observer are attached only once per creation, and none of the
    // selection state below is saved or restored, so each new instance starts from the field
    // defaults.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DUtils.convertActivityToTranslucent(this)
        onclick()
        initBus()
    }

    // These defaults match what tvclear writes back: empty strings mean nothing chosen, while
    // person uses "0" for the same meaning.
    var location = ""
    var type = ""
    var person = "0"
    var ofter = ""

    // Receives the point chosen on the map screen, which reports back over the bus rather than
    // through an activity result.
    private fun initBus() {
        // Observing with this activity as lifecycle owner means delivery only happens while the
        // screen is active, and the observer is dropped when it is destroyed.
        LiveEventBus.get()
            .with("locationclick")
            .observe(this, object : Observer<Any?> {
                override fun onChanged(it: Any?) {
                    // The cast assumes every value posted on "locationclick" is a PoiItem; any
                    // other payload throws ClassCastException here.
                    val poiItem = it as PoiItem
                    tvLoaction.text = poiItem.title
                    // Location is read back from the label rather than from the PoiItem, so it
                    // always equals what the user sees.
                    location = tvLoaction.text.toString()
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_screen
    }

    // Returning null means this screen supplies no loading view to the base class.
    override fun initLoading(): View? {
        return null
    }

    private fun onclick() {

        // The map screen is started with no request code; its answer arrives later through the
        // "locationclick" observer in initBus.
        tvLoaction.setOnClickListener {
            ShowMapViewActivity.startActivity(this@GroupScreenActivity)
        }

        tvsure.setOnClickListener {
            // Location is taken from the label again at confirm time. If no point was picked,
            // whatever text the layout gives tvLoaction is sent.
            location = tvLoaction.text.toString()
            // The other three fields are sent as last set by the choice handlers, so untouched
            // rows go out as "" or "0".
            LiveEventBus.get().with("groupScreen").postValue(
                GroupScreenData(location, type, person, ofter)
            )
            // finish() is called right after posting, so the receiver gets the data while this
            // screen is closing.
            finish()
        }

        // Consume touches on the panel so they don't reach the dismiss area behind it
        lltop.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }

        // Tapping outside the panel closes it without posting anything, so any choices made here
        // are discarded.
        viewTop.setOnClickListener {
            finish()
        }

        // Each choice button follows one pattern: blue background and white text for the tapped
        // one, white background and grey text for its siblings. Only type 1 shows line1 and
        // liner1, which makes the ofter buttons reachable. The ofter row is repainted only when
        // ofter is empty. For example, picking type 1, then ofter 2, then type 3 leaves ofter 2
        // drawn blue but hidden with ofter = "". Returning to type 1 then finds ofter empty and
        // clears that stale highlight. Tapping type 1 again while ofter is "2" keeps it.
        tvType1.setOnClickListener {
            tvType1.setBackgroundResource(R.drawable.shape_round_blue)
            tvType2.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType3.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType4.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType5.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType1.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            tvType2.setTextColor(resources.getColor(R.color.color_999999))
            tvType3.setTextColor(resources.getColor(R.color.color_999999))
            tvType4.setTextColor(resources.getColor(R.color.color_999999))
            tvType5.setTextColor(resources.getColor(R.color.color_999999))
            line1.visibility = View.VISIBLE
            liner1.visibility = View.VISIBLE
            if (ofter == "") {
                tvOfter1.setBackgroundResource(R.drawable.bg_white_width_999)
                tvOfter2.setBackgroundResource(R.drawable.bg_white_width_999)
                tvOfter3.setBackgroundResource(R.drawable.bg_white_width_999)
                tvOfter1.setTextColor(resources.getColor(R.color.color_999999))
                tvOfter2.setTextColor(resources.getColor(R.color.color_999999))
                tvOfter3.setTextColor(resources.getColor(R.color.color_999999))
            }
            type = "1"
        }
        // Types 2 to 5 differ only in the index they store. Each hides the ofter rows and empties
        // ofter, because ofter is only kept alongside type 1.
        tvType2.setOnClickListener {
            tvType1.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType2.setBackgroundResource(R.drawable.shape_round_blue)
            tvType3.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType4.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType5.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType1.setTextColor(resources.getColor(R.color.color_999999))
            tvType2.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            tvType3.setTextColor(resources.getColor(R.color.color_999999))
            tvType4.setTextColor(resources.getColor(R.color.color_999999))
            tvType5.setTextColor(resources.getColor(R.color.color_999999))
            line1.visibility = View.GONE
            liner1.visibility = View.GONE
            type = "2"
            ofter = ""
        }
        tvType3.setOnClickListener {
            tvType1.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType2.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType3.setBackgroundResource(R.drawable.shape_round_blue)
            tvType4.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType5.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType1.setTextColor(resources.getColor(R.color.color_999999))
            tvType2.setTextColor(resources.getColor(R.color.color_999999))
            tvType3.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            tvType4.setTextColor(resources.getColor(R.color.color_999999))
            tvType5.setTextColor(resources.getColor(R.color.color_999999))
            line1.visibility = View.GONE
            liner1.visibility = View.GONE
            type = "3"
            ofter = ""
        }
        tvType4.setOnClickListener {
            tvType1.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType2.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType3.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType4.setBackgroundResource(R.drawable.shape_round_blue)
            tvType5.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType1.setTextColor(resources.getColor(R.color.color_999999))
            tvType2.setTextColor(resources.getColor(R.color.color_999999))
            tvType3.setTextColor(resources.getColor(R.color.color_999999))
            tvType4.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            tvType5.setTextColor(resources.getColor(R.color.color_999999))
            line1.visibility = View.GONE
            liner1.visibility = View.GONE
            type = "4"
            ofter = ""
        }
        tvType5.setOnClickListener {
            tvType1.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType2.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType3.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType4.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType5.setBackgroundResource(R.drawable.shape_round_blue)
            tvType1.setTextColor(resources.getColor(R.color.color_999999))
            tvType2.setTextColor(resources.getColor(R.color.color_999999))
            tvType3.setTextColor(resources.getColor(R.color.color_999999))
            tvType4.setTextColor(resources.getColor(R.color.color_999999))
            tvType5.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            line1.visibility = View.GONE
            liner1.visibility = View.GONE
            type = "5"
            ofter = ""
        }

        // Person is a single choice among three buttons. Until one is tapped, person stays "0".
        tvPerson1.setOnClickListener {
            tvPerson1.setBackgroundResource(R.drawable.shape_round_blue)
            tvPerson2.setBackgroundResource(R.drawable.bg_white_width_999)
            tvPerson3.setBackgroundResource(R.drawable.bg_white_width_999)
            tvPerson1.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            tvPerson2.setTextColor(resources.getColor(R.color.color_999999))
            tvPerson3.setTextColor(resources.getColor(R.color.color_999999))
            person = "1"
        }
        tvPerson2.setOnClickListener {
            tvPerson1.setBackgroundResource(R.drawable.bg_white_width_999)
            tvPerson2.setBackgroundResource(R.drawable.shape_round_blue)
            tvPerson3.setBackgroundResource(R.drawable.bg_white_width_999)
            tvPerson1.setTextColor(resources.getColor(R.color.color_999999))
            tvPerson2.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            tvPerson3.setTextColor(resources.getColor(R.color.color_999999))
            person = "2"
        }
        tvPerson3.setOnClickListener {
            tvPerson1.setBackgroundResource(R.drawable.bg_white_width_999)
            tvPerson2.setBackgroundResource(R.drawable.bg_white_width_999)
            tvPerson3.setBackgroundResource(R.drawable.shape_round_blue)
            tvPerson1.setTextColor(resources.getColor(R.color.color_999999))
            tvPerson2.setTextColor(resources.getColor(R.color.color_999999))
            tvPerson3.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            person = "3"
        }

        // The ofter buttons can only be tapped while line1 and liner1 are visible, that is, after
        // type 1 was chosen.
        tvOfter1.setOnClickListener {
            tvOfter1.setBackgroundResource(R.drawable.shape_round_blue)
            tvOfter2.setBackgroundResource(R.drawable.bg_white_width_999)
            tvOfter3.setBackgroundResource(R.drawable.bg_white_width_999)
            tvOfter1.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            tvOfter2.setTextColor(resources.getColor(R.color.color_999999))
            tvOfter3.setTextColor(resources.getColor(R.color.color_999999))
            ofter = "1"
        }
        tvOfter2.setOnClickListener {
            tvOfter1.setBackgroundResource(R.drawable.bg_white_width_999)
            tvOfter2.setBackgroundResource(R.drawable.shape_round_blue)
            tvOfter3.setBackgroundResource(R.drawable.bg_white_width_999)
            tvOfter1.setTextColor(resources.getColor(R.color.color_999999))
            tvOfter2.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            tvOfter3.setTextColor(resources.getColor(R.color.color_999999))
            ofter = "2"
        }
        tvOfter3.setOnClickListener {
            tvOfter1.setBackgroundResource(R.drawable.bg_white_width_999)
            tvOfter2.setBackgroundResource(R.drawable.bg_white_width_999)
            tvOfter3.setBackgroundResource(R.drawable.shape_round_blue)
            tvOfter1.setTextColor(resources.getColor(R.color.color_999999))
            tvOfter2.setTextColor(resources.getColor(R.color.color_999999))
            tvOfter3.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            ofter = "3"
        }

        // Clear puts every field back to its initial value and draws every button row unselected,
        // including the tvTime row.
        tvclear.setOnClickListener {
            location = ""
            type = ""
            person = "0"
            ofter = ""

            tvType1.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType2.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType3.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType4.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType5.setBackgroundResource(R.drawable.bg_white_width_999)
            tvType1.setTextColor(resources.getColor(R.color.color_999999))
            tvType2.setTextColor(resources.getColor(R.color.color_999999))
            tvType3.setTextColor(resources.getColor(R.color.color_999999))
            tvType4.setTextColor(resources.getColor(R.color.color_999999))
            tvType5.setTextColor(resources.getColor(R.color.color_999999))
            line1.visibility = View.GONE
            liner1.visibility = View.GONE

            tvTime1.setBackgroundResource(R.drawable.bg_white_width_999)
            tvTime2.setBackgroundResource(R.drawable.bg_white_width_999)
            tvTime3.setBackgroundResource(R.drawable.bg_white_width_999)
            tvTime1.setTextColor(resources.getColor(R.color.color_999999))
            tvTime2.setTextColor(resources.getColor(R.color.color_999999))
            tvTime3.setTextColor(resources.getColor(R.color.color_999999))

            tvPerson1.setBackgroundResource(R.drawable.bg_white_width_999)
            tvPerson2.setBackgroundResource(R.drawable.bg_white_width_999)
            tvPerson3.setBackgroundResource(R.drawable.bg_white_width_999)
            tvPerson1.setTextColor(resources.getColor(R.color.color_999999))
            tvPerson2.setTextColor(resources.getColor(R.color.color_999999))
            tvPerson3.setTextColor(resources.getColor(R.color.color_999999))

            tvOfter1.setBackgroundResource(R.drawable.bg_white_width_999)
            tvOfter2.setBackgroundResource(R.drawable.bg_white_width_999)
            tvOfter3.setBackgroundResource(R.drawable.bg_white_width_999)
            tvOfter1.setTextColor(resources.getColor(R.color.color_999999))
            tvOfter2.setTextColor(resources.getColor(R.color.color_999999))
            tvOfter3.setTextColor(resources.getColor(R.color.color_999999))
            // finish() only schedules the close, and the lambda keeps running, so the reset event
            // below is still posted.
            finish()

            // Listeners are told to reset through their own key rather than by receiving an empty
            // GroupScreenData. Whatever holds the current filter must therefore clear it when this
            // arrives.
            LiveEventBus.get().with("key_group_reset").postValue(true)
        }

    }

    companion object {
        /**
         * Starts the panel with no extras. Any earlier filter is not passed in, so the panel
         * always opens with nothing selected.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, GroupScreenActivity::class.java))
        }
    }
}
