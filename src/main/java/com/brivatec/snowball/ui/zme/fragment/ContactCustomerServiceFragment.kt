/*
 * Runs the customer service screen. The back arrow finishes the hosting activity. Tapping the
 * phone row opens a confirm-call popup at once if CALL_PHONE is already granted; otherwise it
 * first shows an explanation popup whose callback asks for CALL_PHONE. The answer comes back in
 * onRequestPermissionsResult, which opens the same confirm popup only when everything was granted.
 * Confirming dismisses the popup and starts an ACTION_CALL intent to a fixed tel: number, and
 * cancelling only dismisses it.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.widget.PermissionExplainPop
import com.zyyoona7.popup.EasyPopup

class ContactCustomerServiceFragment : Fragment() {

    companion object {
        /**
         * Takes no arguments, so the fragment is created without an arguments bundle.
         */
        fun newInstance() = ContactCustomerServiceFragment()
    }

    private lateinit var viewModel: ContactCustomerViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.contact_customer_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment rather than to its
        // activity.
        viewModel = ViewModelProviders.of(this).get(ContactCustomerViewModel::class.java)
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
           (context as Activity).finish()
        }
        // The tap does nothing while the fragment has no context; inside run, `this` is that
        // Context for the permission check and the popup.
        requireView().findViewById<RelativeLayout>(R.id.lin_phone).setOnClickListener {
            context?.run {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) showSelfSetPop()
                else{
                    val datas: ArrayList<PermissionExplainPop.PermissionExplainData> = ArrayList()
                    datas.add(
                        PermissionExplainPop.PermissionExplainData(
                            Manifest.permission.RECORD_AUDIO,
                            "电话权限", "打电话联系客服"
                        )
                    )
                    val pop = PermissionExplainPop(this)
                    // The explanation popup anchors to this screen's drawer_layout.
                    val layout = requireView()
                        .findViewById<ConstraintLayout>(R.id.drawer_layout)
                    // No system request is made here; it happens only in the callback below.
                    pop.showExplain(
                        layout, datas,
                        object : PermissionExplainPop.IPermissionExplain {
                            // Context has no requestPermissions, so this is the Fragment's own
                            // method, and the result arrives in this fragment's
                            // onRequestPermissionsResult with code 117.
                            override fun callBack() {
                                // 申请权限
                                requestPermissions(arrayOf(Manifest.permission.CALL_PHONE),
                                    117)
                            }
                        }
                    )

                }

            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 117, the one sent from the explanation callback, is handled; any other code is
        // ignored.
        when (requestCode) {
            // The popup opens only when the request has results and every one was granted.
            117 ->if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }){
                showSelfSetPop()
            }
        }

    }

    private fun showSelfSetPop() {
        // A new popup is built on every call, with focus and outside touches enabled and the
        // background dimmed to 0.5.
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()

        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "确认拨打雪团儿客服电话：13800000000 吗？"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "确认"

        // ACTION_CALL dials straight away with no dialer step and needs CALL_PHONE, which is why
        // both paths reach this popup only after that permission is granted.
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
            val intent = Intent()
            intent.action = Intent.ACTION_CALL
            // 设置要拨出电话号码
            intent.data = Uri.parse("tel:13800000000")
            // If the fragment has lost its context by the time of the tap, no call is started.
            context?.run { startActivity(intent) }


        }
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "取消"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
        }
        // Shown against the con view with all offsets and alignment arguments set to 0.
        mJubaoPop.showAtAnchorView(requireView().findViewById<LinearLayout>(R.id.con), 0, 0, 0, 0)
    }
}
