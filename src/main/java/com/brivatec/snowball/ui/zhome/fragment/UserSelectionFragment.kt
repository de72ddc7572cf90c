/*
 * Shows a people filter with three hobby choices, three sex choices and a two-thumb age slider,
 * and sends the chosen filter back to whoever listens. Clicks on the choices and slider moves only
 * change the fields hobbyFlag, sexFlag and ageFalg and recolour the choices. Nothing is sent until
 * the confirm or clear button is pressed. Either button builds a NearPeopleData from those fields,
 * posts it on the LiveEventBus key "shaixuanren" and then presses back. Tapping viewTop closes the
 * screen without posting anything.
 */
package com.brivatec.snowball.ui.zhome.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.widget.DoubleSlideSeekBar
import com.brivatec.snowball.ui.zhome.viewmodel.UserSelectionViewModel
import kotlinx.android.synthetic.main.user_selection_fragment.view.*

/*
 * 筛选
 */
class UserSelectionFragment : Fragment() {


    // This is the payload posted on "shaixuanren". beginAge and endAge are parsed from ageFalg,
    // and hobby and sex carry the 0/1/2 codes set by the choice clicks.
    class NearPeopleData(val beginAge:Int,val endAge:Int,val hobby:Int,val sex:Int)

    companion object {
        fun newInstance() = UserSelectionFragment()
    }

    private lateinit var viewModel: UserSelectionViewModel
    // Hobby code: 0 for tv_hobby_all, 1 for tv_love_veneer, 2 for tv_love_double. It starts at 0,
    // the same value clear() restores.
    var hobbyFlag=0
    // Sex code: 0 for tv_sex_all, 1 for tv_sex_man, 2 for tv_sex_women. It starts at 0, as after
    // clear().
    var sexFlag=0
    // Age range kept as "low,high" text. The confirm and clear handlers split it on the comma and
    // call toInt on both parts, so it must always hold exactly two whole numbers.
    var ageFalg="10,80"
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every requireView() lookup below reads widgets from this inflated layout, so the
        // listeners can only be set up after this method returns.
        return inflater.inflate(R.layout.user_selection_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(UserSelectionViewModel::class.java)
        // Each hobby handler gives its own view the blue background and white text, turns the
        // other two grey, and records its code. These three handlers and clear() must agree on
        // which colours go with which code.
        requireView().tv_love_veneer.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                requireView().tv_love_veneer.setBackgroundResource(R.drawable.shape_round_blue)
                requireView().tv_hobby_all.setBackgroundResource(R.drawable.bg_white_width_999)
                requireView().tv_love_double.setBackgroundResource(R.drawable.bg_white_width_999)
                requireView().tv_love_veneer.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
                requireView().tv_hobby_all.setTextColor(resources.getColor(R.color.color_999999))
                requireView().tv_love_double.setTextColor(resources.getColor(R.color.color_999999))
                hobbyFlag=1
            }

        })
        requireView().tv_hobby_all.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                requireView().tv_love_veneer.setBackgroundResource(R.drawable.bg_white_width_999)
                requireView().tv_hobby_all.setBackgroundResource(R.drawable.shape_round_blue)
                requireView().tv_love_double.setBackgroundResource(R.drawable.bg_white_width_999)
                requireView().tv_love_veneer.setTextColor(resources.getColor(R.color.color_999999))
                requireView().tv_hobby_all.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
                requireView().tv_love_double.setTextColor(resources.getColor(R.color.color_999999))
                hobbyFlag=0
            }

        })
        requireView().tv_love_double.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                requireView().tv_love_veneer.setBackgroundResource(R.drawable.bg_white_width_999)
                requireView().tv_hobby_all.setBackgroundResource(R.drawable.bg_white_width_999)
                requireView().tv_love_double.setBackgroundResource(R.drawable.shape_round_blue)
                requireView().tv_love_veneer.setTextColor(resources.getColor(R.color.color_999999))
                requireView().tv_hobby_all.setTextColor(resources.getColor(R.color.color_999999))
                requireView().tv_love_double.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
                hobbyFlag=2
            }

        })

        // The sex choices use the same pattern as the hobby choices: highlight the tapped view,
        // grey the other two, then store the code in sexFlag.
        requireView().tv_sex_man.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                requireView().tv_sex_man.setBackgroundResource(R.drawable.shape_round_blue)
                requireView().tv_sex_all.setBackgroundResource(R.drawable.bg_white_width_999)
                requireView().tv_sex_women.setBackgroundResource(R.drawable.bg_white_width_999)
                requireView().tv_sex_man.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
                requireView().tv_sex_all.setTextColor(resources.getColor(R.color.color_999999))
                requireView().tv_sex_women.setTextColor(resources.getColor(R.color.color_999999))
                sexFlag=1
            }

        })
        requireView().tv_sex_all.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                requireView().tv_sex_man.setBackgroundResource(R.drawable.bg_white_width_999)
                requireView().tv_sex_all.setBackgroundResource(R.drawable.shape_round_blue)
                requireView().tv_sex_women.setBackgroundResource(R.drawable.bg_white_width_999)
                requireView().tv_sex_man.setTextColor(resources.getColor(R.color.color_999999))
                requireView().tv_sex_all.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
                requireView().tv_sex_women.setTextColor(resources.getColor(R.color.color_999999))
                sexFlag=0
            }

        })
        requireView().tv_sex_women.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                requireView().tv_sex_man.setBackgroundResource(R.drawable.bg_white_width_999)
                requireView().tv_sex_all.setBackgroundResource(R.drawable.bg_white_width_999)
                requireView().tv_sex_women.setBackgroundResource(R.drawable.shape_round_blue)
                requireView().tv_sex_man.setTextColor(resources.getColor(R.color.color_999999))
                requireView().tv_sex_all.setTextColor(resources.getColor(R.color.color_999999))
                requireView().tv_sex_women.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
                sexFlag=2
            }

        })
        // The slider reports floats, and "%.0f" rounds each one to a whole number. For example,
        // low 23.6 and big 45.2 give "24,45", which the toInt calls in the button handlers can
        // parse.
        requireView().doubleslide_withoutrule.setOnRangeListener(object :DoubleSlideSeekBar.onRangeListener {
            override fun onRange(low: Float, big: Float) {
                ageFalg=String.format("%.0f", low).toString()+","+ String.format("%.0f", big).toString()
            }
        })
        requireView().tvsure.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // With ageFalg at "24,45", this gives beginAge 24 and endAge 45, plus the current
                // hobby and sex codes.
                val data= NearPeopleData(ageFalg.split(",")[0].toInt(),ageFalg.split(",")[1].toInt(),hobbyFlag,sexFlag)
                // Listeners on the "shaixuanren" key receive the filter. Back is pressed only
                // after posting, so the value is sent before this screen goes away.
                LiveEventBus.get().with("shaixuanren").postValue(data)
                activity?.onBackPressed()
            }

        })
        requireView().tvclear.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
               // clear() runs first, so the filter posted here always carries the defaults: ages
               // 10 to 80, hobby 0 and sex 0.
               clear()
                val data= NearPeopleData(ageFalg.split(",")[0].toInt(),ageFalg.split(",")[1].toInt(),hobbyFlag,sexFlag)
                LiveEventBus.get().with("shaixuanren").postValue(data)
                activity?.onBackPressed()
            }

        })

        // Returning true for every event makes lltop consume all touches on it, so they stop there
        // and do not reach the views behind it.
        requireView().lltop.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }

        })
        // Tapping viewTop closes the screen without posting, so listeners keep whatever filter
        // they last received.
        requireView().viewTop.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                activity?.onBackPressed()
            }

        })
    }
    // Puts the fields, the slider and all six choice views back into their default state: ages 10
    // to 80 and the "all" choice selected in both groups.
    private fun clear(){
        hobbyFlag=0
        sexFlag=0
        // Formatting 10f and 80f with "%.0f" gives "10,80", the same text as the initial value of
        // ageFalg.
        ageFalg=String.format("%.0f", 10f).toString()+","+ String.format("%.0f", 80f).toString()
        // The slider is reset as well, so its thumbs show the same range that ageFalg now holds.
        requireView().doubleslide_withoutrule.reset()
        requireView().tv_love_veneer.setBackgroundResource(R.drawable.bg_white_width_999)
        requireView().tv_hobby_all.setBackgroundResource(R.drawable.shape_round_blue)
        requireView().tv_love_double.setBackgroundResource(R.drawable.bg_white_width_999)
        requireView().tv_love_veneer.setTextColor(resources.getColor(R.color.color_999999))
        requireView().tv_hobby_all.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
        requireView().tv_love_double.setTextColor(resources.getColor(R.color.color_999999))
        requireView().tv_sex_man.setBackgroundResource(R.drawable.bg_white_width_999)
        requireView().tv_sex_all.setBackgroundResource(R.drawable.shape_round_blue)
        requireView().tv_sex_women.setBackgroundResource(R.drawable.bg_white_width_999)
        requireView().tv_sex_man.setTextColor(resources.getColor(R.color.color_999999))
        requireView().tv_sex_all.setTextColor(resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))
        requireView().tv_sex_women.setTextColor(resources.getColor(R.color.color_999999))
    }

}
