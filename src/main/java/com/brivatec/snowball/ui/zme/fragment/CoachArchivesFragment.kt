/*
 * Shows a coach's profile archive built from a UserDetailResult.CoachDetail passed in the fragment
 * arguments under "coachDetail". onActivityCreated gets the view model and hands the detail to
 * initData, which must run after onCreateView because every lookup goes through requireView().
 * initData picks between a certification prompt and the info panel by the verify code, loads up to
 * two certificate images from comma-separated URL strings, and fills labelled text fields. Tapping
 * the certification button posts true on the "coachcer" bus channel, and tapping an image opens
 * ReviewImagesActivity with that URL.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.net.data.UserDetailResult
import com.brivatec.snowball.ui.zme.activity.ReviewImagesActivity
import com.brivatec.snowball.ui.zme.viewmodel.CoachArchivesViewModel

class CoachArchivesFragment : Fragment(){

    private lateinit var viewModel: CoachArchivesViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.coach_archives_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(CoachArchivesViewModel::class.java)
        // The "coachDetail" argument is required; if it is absent, the cast of null to the
        // non-null type throws.
        initData(arguments?.getSerializable("coachDetail") as UserDetailResult.CoachDetail)
    }

    private fun initData(coachDetail: UserDetailResult.CoachDetail) {
        // Verify codes "0", "1" and "3" show the certification panel conCer and hide conInfo; any
        // other value, null included, shows the info panel instead.
        if (coachDetail.verify == "0" || coachDetail.verify == "3" || coachDetail.verify == "1") {
            requireView().findViewById<RelativeLayout>(R.id.conCer).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.conInfo).visibility = View.GONE
            // This checks the logged-in user's verify from the repository, not coachDetail.verify.
            // Both branches post the same "coachcer" event, so only the button text and background
            // differ.
            if (SnowApp.getInstance().mDataRepository.user?.verify == "1") {
                requireView().findViewById<TextView>(R.id.btnRenzheng).text = "审核中"
                requireView().findViewById<TextView>(R.id.btnRenzheng).setBackgroundResource(R.drawable.shape_round_dark_gray)
                requireView().findViewById<RelativeLayout>(R.id.conCer).findViewById<TextView>(R.id.btnRenzheng).setOnClickListener {
                    LiveEventBus.get().with("coachcer").postValue(true)
                }
            }else{
                requireView().findViewById<TextView>(R.id.btnRenzheng).text = "去认证"
                requireView().findViewById<TextView>(R.id.btnRenzheng).setBackgroundResource(R.drawable.shape_round_blue)
                requireView().findViewById<RelativeLayout>(R.id.conCer).findViewById<TextView>(R.id.btnRenzheng).setOnClickListener {
                    LiveEventBus.get().with("coachcer").postValue(true)
                }
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.conCer).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.conInfo).visibility = View.VISIBLE
        }
        // The level is wrapped in brackets, so a coachLv of "3" shows as "[3]".
        requireView().findViewById<TextView>(R.id.tvLevel).text="[${coachDetail.coachLv}]"
        // A null or empty certificateUrl hides ivLevel1 with GONE, so it takes no space.
        if(coachDetail.certificateUrl.isNullOrEmpty()){
            requireView().findViewById<ImageView>(R.id.ivLevel1).visibility=View.GONE
        }else{
            // Only the second comma-separated entry is shown: "a,b" loads b, while a single entry
            // "a" leaves ivLevel1 INVISIBLE, keeping its space.
            if(coachDetail.certificateUrl!!.split(",").size>1){
                val lv1=coachDetail.certificateUrl?.split(",")!![1]
                // For "a," the second entry is empty, and the view's visibility is left as
                // inflated.
                if(!lv1.isNullOrEmpty()){
                    requireView().findViewById<ImageView>(R.id.ivLevel1).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ivLevel1).loadPic(lv1)
                    // The clicked view is passed along with the URL to ReviewImagesActivity; the
                    // tap is ignored once the fragment has no activity.
                    requireView().findViewById<ImageView>(R.id.ivLevel1).setOnClickListener {
                        activity?.let { it1 ->
                            ReviewImagesActivity.startActivity(it1,lv1,it)
                        }
                    }
                }
            }else{
                requireView().findViewById<ImageView>(R.id.ivLevel1).visibility=View.INVISIBLE
            }

        }
        if(coachDetail.spareCertificateUrl.isNullOrEmpty()){
            requireView().findViewById<ImageView>(R.id.ivLevel2).visibility=View.INVISIBLE
        }else{
            // spareCertificateUrl is non-empty in this branch, so the !! cannot throw.
            if(coachDetail.spareCertificateUrl?.split(",")!!.isNotEmpty()){
                // Index 0 of spareCertificateUrl is used here, so "a,b" loads a.
                val lv2=coachDetail.spareCertificateUrl?.split(",")!![0]
                if(!lv2.isNullOrEmpty()){
                    requireView().findViewById<ImageView>(R.id.ivLevel2).visibility=View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ivLevel2).loadPic(lv2)
                    requireView().findViewById<ImageView>(R.id.ivLevel2).setOnClickListener {
                        activity?.let { it1 ->
                            ReviewImagesActivity.startActivity(it1,lv2,it)
                        }
                    }
                }
            }else{
                requireView().findViewById<ImageView>(R.id.ivLevel2).visibility=View.INVISIBLE
            }
        }
        // This runs after both image steps, so it overrides their visibility. Only an empty string
        // matches here; for null, ?. yields null, which fails the == true test.
        if(coachDetail.certificateUrl?.isNullOrEmpty() == true){
            requireView().findViewById<ImageView>(R.id.ivLevel1).visibility=View.GONE
            requireView().findViewById<ImageView>(R.id.ivLevel2).visibility=View.GONE
            requireView().findViewById<TextView>(R.id.tvLevel).visibility=View.GONE
            requireView().findViewById<TextView>(R.id.tv1).visibility=View.GONE
            requireView().findViewById<View>(R.id.view1).visibility=View.GONE
        }
        // Each field is shown after a fixed label, and the value is appended as-is.
        requireView().findViewById<TextView>(R.id.tvName).text="姓名："+coachDetail.coachName
        requireView().findViewById<TextView>(R.id.tvBirthday).text="出生年月："+coachDetail.birthday
        requireView().findViewById<TextView>(R.id.tvNational).text="民族："+coachDetail.spare2
        requireView().findViewById<TextView>(R.id.tvLanguages).text="语种："+coachDetail.languages
        requireView().findViewById<TextView>(R.id.tvSnowAge).text="雪龄："+coachDetail.snowAge
        requireView().findViewById<TextView>(R.id.tvTeachTime).text="教学时长："+coachDetail.teachingDuration
        requireView().findViewById<TextView>(R.id.tvTeachLabel).text="教学标签："+coachDetail.teachingLabel
        requireView().findViewById<TextView>(R.id.tvResidentSki).text="常驻雪场："+coachDetail.permanentSite
        requireView().findViewById<TextView>(R.id.tvWorkingExperience).text=coachDetail.careerExperience
    }
    companion object {
        /**
         * The fragment has no arguments bundle, so a "coachDetail" argument must be set before
         * onActivityCreated runs.
         */
        fun newInstance() = CoachArchivesFragment()
    }

}
