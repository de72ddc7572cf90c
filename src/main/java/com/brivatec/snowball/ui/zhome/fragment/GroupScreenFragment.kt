/*
 * Shows a filter panel where the user picks a location, one of five types, one of three person
 * options and, only under the first type, one of three extra options, then passes the choice to
 * other screens over LiveEventBus. Each chip click restyles its whole row (blue background and
 * white text for the picked chip, white background and grey text for the others) and writes a
 * string code into one of the four mutable fields, so the handlers themselves keep the fields and
 * the chip look in step. A location arrives on the "locationclick" channel after the map screen is
 * opened, is shown in tvLoaction, and is read back from that view on confirm. Confirming posts a
 * GroupScreenData snapshot on "groupScreen", and resetting clears fields and chips and posts true
 * on "key_group_reset_out"; both then close the panel through the host activity's back handling.
 */
package com.brivatec.snowball.ui.zhome.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.amap.api.services.core.PoiItem
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zhome.activity.ShowMapViewActivity

/**
 * Holds the current filter choice in four string fields that the click handlers change and the
 * confirm handler copies. A new instance always starts from the default choice, because nothing is
 * read from savedInstanceState or arguments.
 */
class GroupScreenFragment : Fragment() {
    /**
     * Title of the chosen point. initBus sets it, and the confirm handler overwrites it from the
     * tvLoaction text, so the posted value is whatever that view shows at that moment.
     */
    var location: String = ""
    /**
     * Code "1" to "5" of the picked type chip, or "" while no type is picked, both at start and
     * after reset.
     */
    var type: String = ""
    /**
     * Code "1" to "3" of the picked person chip. Here "0", not "", means nothing is picked, both
     * at start and after reset, so receivers must treat "0" as the empty case for this field only.
     */
    var person: String = "0"
    /**
     * Code "1" to "3" of the picked chip in the extra row, or "". Every type handler except type 1
     * sets it back to "", so a non-empty value can only be posted together with type "1".
     */
    var ofter: String = ""

    /**
     * Snapshot posted on "groupScreen" on confirm. It takes the four field values in the same
     * order as the fields, so later chip clicks do not change what receivers already got.
     */
    class GroupScreenData(
        val location: String,
        val type: String,
        val person: String,
        val ofter: String,
    )

    companion object {
        /**
         * Takes no arguments and puts no Bundle on the fragment, so a caller cannot preset a
         * choice. The field defaults always apply.
         */
        fun newInstance(): GroupScreenFragment {
            return GroupScreenFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // manager attaches the returned view itself.
        return inflater.inflate(R.layout.group_screen_fragment, container, false)
    }

    /**
     * Runs after onCreateView has returned, so the requireView() calls in both helpers find the
     * inflated layout. Called while the fragment has no view, requireView() would throw
     * IllegalStateException.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Listeners are bound first and the bus observer second. Neither step depends on the
        // other; they only share the location field and the tvLoaction view.
        onclick()
        initBus()
    }

    /**
     * Subscribes to "locationclick" with the fragment as lifecycle owner, so the observer is tied
     * to the fragment's lifecycle and is not kept past it. Each event sets both the tvLoaction
     * text and location. Example: a PoiItem titled "Central Park" makes the view show "Central
     * Park" and location hold "Central Park".
     */
    private fun initBus() {
        LiveEventBus.get()
            .with("locationclick").observe(this, Observer {
                // The payload is cast to PoiItem, and the cast throws ClassCastException for any
                // other type, so every sender on this channel must post a PoiItem.
                it as PoiItem
                // location is then copied from the text just set, not taken from it.title, so the
                // field and the view always hold the same string after an event.
                requireView().findViewById<TextView>(R.id.tvLoaction).text = it.title
                (requireView().findViewById<TextView>(R.id.tvLoaction).text as String).toString().let { str ->
                    location = str
                }
            })
    }


    /**
     * Gives the three extra-option chips the unpicked look. It only restyles views and leaves
     * ofter unchanged, so each caller clears that field itself, as the type 2 to 5 handlers do
     * just before calling it.
     */
    private fun clearOfterLook() {
        // The same two steps run for each of the three ids: background first, then the grey text
        // colour.
        listOf(R.id.tvOfter1, R.id.tvOfter2, R.id.tvOfter3).forEach { id ->
            requireView().findViewById<TextView>(id)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(id)
                .setTextColor(resources.getColor(R.color.color_999999))
        }
    }

    /**
     * Binds every listener of the panel. Handlers look views up by id on each click through
     * requireView(), so they always act on the current view. Each chip row behaves as a single
     * choice only because every handler restyles all chips of its row, not just the one tapped.
     */
    private fun onclick() {
        //地址
        requireView().findViewById<TextView>(R.id.tvLoaction).setOnClickListener {
            // context is null while the fragment is detached, and the tap then does nothing. The
            // chosen point is not returned as an activity result; it comes back later through the
            // "locationclick" channel that initBus observes.
            context?.let { it1 -> ShowMapViewActivity.startActivity(it1) }
        }

        // Confirm: builds the result from the fields, posts it, then closes the panel. Posting
        // happens before the back press, so the value is already on the bus when the host handles
        // it.
        requireView().findViewById<TextView>(R.id.tvsure).setOnClickListener {
            // Refreshes location from the visible text, so the text shown is posted even if no bus
            // event ever set the field.
            location = requireView().findViewById<TextView>(R.id.tvLoaction).text.toString()
            // Example: with tvLoaction showing "X", type 1, person 3 and extra option 2 picked,
            // the posted data holds "X", "1", "3", "2". If nothing was picked, it holds the text,
            // "", "0", "".
            LiveEventBus.get()
                .with("groupScreen")
                .postValue(GroupScreenData(location, type, person, ofter))

            activity?.onBackPressed()
        }

        //halfPageView防止点击穿透
        requireView().findViewById<ConstraintLayout>(R.id.lltop).setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }

        // Tapping the area above the panel closes it without posting anything, and the fields keep
        // their values. The lltop listener above returns true for every touch, so touches on the
        // panel body are consumed there and do not reach views beneath it.
        requireView().findViewById<View>(R.id.viewTop).setOnClickListener {
            activity?.onBackPressed()
        }

        //类型
        requireView().findViewById<TextView>(R.id.tvType1).setOnClickListener {
            // Type 1 is the only type that shows line1 and liner1, the row holding the
            // extra-option chips. It leaves ofter unchanged, so an extra pick made earlier is
            // still posted if the user taps type 1 again without picking another type in between.
            requireView().findViewById<TextView>(R.id.tvType1)
                .setBackgroundResource(R.drawable.shape_round_blue)
            requireView().findViewById<TextView>(R.id.tvType2)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType3)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType4)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType5)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType1)
                .setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            requireView().findViewById<TextView>(R.id.tvType2)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType3)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType4)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType5)
                .setTextColor(resources.getColor(R.color.color_999999))
            // Making liner1 visible is what lets tvOfter1 to tvOfter3 be tapped at all, because
            // views that are GONE receive no clicks.
            requireView().findViewById<View>(R.id.line1).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.liner1).visibility = View.VISIBLE
            type = "1"
        }

        // Types 2 to 5 follow one pattern: highlight their own chip, grey the other four, hide the
        // extra row, set type, then clear ofter and the extra chips' look so no hidden extra pick
        // is posted. Example: type "1" with ofter "2", then a tap here, gives type "2" and ofter
        // "".
        requireView().findViewById<TextView>(R.id.tvType2).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tvType1)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType2)
                .setBackgroundResource(R.drawable.shape_round_blue)
            requireView().findViewById<TextView>(R.id.tvType3)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType4)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType5)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType1)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType2)
                .setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            requireView().findViewById<TextView>(R.id.tvType3)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType4)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType5)
                .setTextColor(resources.getColor(R.color.color_999999))
            // Hiding line1 and liner1 removes the extra row from the layout, so its chips cannot
            // be tapped until type 1 is picked again.
            requireView().findViewById<View>(R.id.line1).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.liner1).visibility = View.GONE
            type = "2"
            // Clearing the field and calling clearOfterLook belong together. If one ran without
            // the other, the extra row would show a picked chip with an empty ofter, or keep a
            // code whose chip looks unpicked.
            ofter = ""
            clearOfterLook()
        }

        // Same steps as the type 2 handler, with the blue look on tvType3 and code "3".
        requireView().findViewById<TextView>(R.id.tvType3).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tvType1)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType2)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType3)
                .setBackgroundResource(R.drawable.shape_round_blue)
            requireView().findViewById<TextView>(R.id.tvType4)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType5)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType1)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType2)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType3)
                .setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            requireView().findViewById<TextView>(R.id.tvType4)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType5)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<View>(R.id.line1).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.liner1).visibility = View.GONE
            type = "3"
            ofter = ""
            clearOfterLook()
        }

        // Same steps as the type 2 handler, with the blue look on tvType4 and code "4".
        requireView().findViewById<TextView>(R.id.tvType4).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tvType1)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType2)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType3)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType4)
                .setBackgroundResource(R.drawable.shape_round_blue)
            requireView().findViewById<TextView>(R.id.tvType5)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType1)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType2)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType3)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType4)
                .setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            requireView().findViewById<TextView>(R.id.tvType5)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<View>(R.id.line1).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.liner1).visibility = View.GONE
            type = "4"
            ofter = ""
            clearOfterLook()
        }

        // Same steps as the type 2 handler, with the blue look on tvType5 and code "5".
        requireView().findViewById<TextView>(R.id.tvType5).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tvType1)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType2)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType3)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType4)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType5)
                .setBackgroundResource(R.drawable.shape_round_blue)
            requireView().findViewById<TextView>(R.id.tvType1)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType2)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType3)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType4)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType5)
                .setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            requireView().findViewById<View>(R.id.line1).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.liner1).visibility = View.GONE
            type = "5"
            ofter = ""
            clearOfterLook()
        }

        //有无人员
        requireView().findViewById<TextView>(R.id.tvPerson1).setOnClickListener {
            // The person chips form a single-choice row of three that is independent of type. Each
            // handler sets person to its own code and never touches type, ofter or the extra row.
            requireView().findViewById<TextView>(R.id.tvPerson1)
                .setBackgroundResource(R.drawable.shape_round_blue)
            requireView().findViewById<TextView>(R.id.tvPerson2)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvPerson3)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvPerson1)
                .setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            requireView().findViewById<TextView>(R.id.tvPerson2)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvPerson3)
                .setTextColor(resources.getColor(R.color.color_999999))
            person = "1"
        }

        // Same pattern as tvPerson1, highlighting the middle chip and storing "2".
        requireView().findViewById<TextView>(R.id.tvPerson2).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tvPerson1)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvPerson2)
                .setBackgroundResource(R.drawable.shape_round_blue)
            requireView().findViewById<TextView>(R.id.tvPerson3)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvPerson1)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvPerson2)
                .setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            requireView().findViewById<TextView>(R.id.tvPerson3)
                .setTextColor(resources.getColor(R.color.color_999999))
            person = "2"
        }

        // Same pattern as tvPerson1, highlighting the third chip and storing "3".
        requireView().findViewById<TextView>(R.id.tvPerson3).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tvPerson1)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvPerson2)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvPerson3)
                .setBackgroundResource(R.drawable.shape_round_blue)
            requireView().findViewById<TextView>(R.id.tvPerson1)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvPerson2)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvPerson3)
                .setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            person = "3"
        }

        // The extra-option chips can only be tapped while liner1 is visible, which only the type 1
        // handler causes. Each handler sets ofter to its own code and leaves type unchanged.
        requireView().findViewById<TextView>(R.id.tvOfter1).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tvOfter1)
                .setBackgroundResource(R.drawable.shape_round_blue)
            requireView().findViewById<TextView>(R.id.tvOfter2)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvOfter3)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvOfter1)
                .setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            requireView().findViewById<TextView>(R.id.tvOfter2)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvOfter3)
                .setTextColor(resources.getColor(R.color.color_999999))
            ofter = "1"
        }

        // Same pattern as tvOfter1, highlighting the second extra chip and storing "2".
        requireView().findViewById<TextView>(R.id.tvOfter2).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tvOfter1)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvOfter2)
                .setBackgroundResource(R.drawable.shape_round_blue)
            requireView().findViewById<TextView>(R.id.tvOfter3)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvOfter1)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvOfter2)
                .setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            requireView().findViewById<TextView>(R.id.tvOfter3)
                .setTextColor(resources.getColor(R.color.color_999999))
            ofter = "2"
        }

        // Same pattern as tvOfter1, highlighting the third extra chip and storing "3".
        requireView().findViewById<TextView>(R.id.tvOfter3).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tvOfter1)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvOfter2)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvOfter3)
                .setBackgroundResource(R.drawable.shape_round_blue)
            requireView().findViewById<TextView>(R.id.tvOfter1)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvOfter2)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvOfter3)
                .setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
            ofter = "3"
        }

        //重置
        requireView().findViewById<TextView>(R.id.tvclear).setOnClickListener {
            // Reset: puts the fields back to their start values, including "0" for person, and
            // gives every chip the unpicked look. The text of tvLoaction is left unchanged.
            location = ""
            type = ""
            person = "0"
            ofter = ""
            //类型
            requireView().findViewById<TextView>(R.id.tvType1)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType2)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType3)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType4)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType5)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvType1)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType2)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType3)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType4)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvType5)
                .setTextColor(resources.getColor(R.color.color_999999))
            // Hides the extra row again, which matches ofter being cleared above.
            requireView().findViewById<View>(R.id.line1).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.liner1).visibility = View.GONE

            //时间
            requireView().findViewById<TextView>(R.id.tvTime1)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            // The time chips are only restyled here. None of the four fields holds a time choice,
            // so nothing else is cleared for them.
            requireView().findViewById<TextView>(R.id.tvTime2)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvTime3)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvTime1)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvTime2)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvTime3)
                .setTextColor(resources.getColor(R.color.color_999999))

            //有无人员
            requireView().findViewById<TextView>(R.id.tvPerson1)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvPerson2)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvPerson3)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvPerson1)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvPerson2)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvPerson3)
                .setTextColor(resources.getColor(R.color.color_999999))

            // These steps repeat what clearOfterLook does for the same three ids.
            requireView().findViewById<TextView>(R.id.tvOfter1)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvOfter2)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvOfter3)
                .setBackgroundResource(R.drawable.bg_white_width_999)
            requireView().findViewById<TextView>(R.id.tvOfter1)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvOfter2)
                .setTextColor(resources.getColor(R.color.color_999999))
            requireView().findViewById<TextView>(R.id.tvOfter3)
                .setTextColor(resources.getColor(R.color.color_999999))

            // Posts true on "key_group_reset_out" rather than a GroupScreenData, so listeners
            // learn of the reset without receiving a set of empty codes. The panel then closes in
            // the same way as on confirm.
            LiveEventBus.get().with("key_group_reset_out").postValue(true)
            activity?.onBackPressed()
        }
    }
}
