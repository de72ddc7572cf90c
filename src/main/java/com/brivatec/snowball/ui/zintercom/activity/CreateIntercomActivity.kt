/*
 * Hosts one CreateIntercomFragment and passes it the code given to start, and also defines a
 * confirm-to-exit popup. start stores the code in the Intent under CODE, and onCreate reads it
 * back with the same key. On a restore, onCreate skips adding the fragment. The popup's confirm
 * button closes the activity and its cancel button only closes the popup.
 */
package com.brivatec.snowball.ui.zintercom.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zintercom.fragment.CreateIntercomFragment
import com.zyyoona7.popup.EasyPopup

class CreateIntercomActivity : BaseActivity() {

    companion object {

        /**
         * This is the extra key for the code. Both start and onCreate read this field, so the
         * writer and the reader always use the same key.
         */
        var CODE = "code"

        fun start(context: Context, code : String) {
            val intent = Intent(context, CreateIntercomActivity::class.java)
            intent.putExtra(CODE,code)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_create_intercom
    }


    override fun initLoading(): View? {
        return null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored fragment is already in the container.
        if (savedInstanceState != null) return
        // commitNow runs the transaction synchronously, so the fragment is already attached to
        // R.id.container when onCreate returns.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, CreateIntercomFragment.newInstance(intent.getStringExtra(CODE)))
            .commitNow()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 显示退出弹窗
     */
    private fun showExitPop() {
        // The popup takes focus, closes on an outside touch and dims the screen behind it to half.
        // Once its real size is known, its content view is made fullscreen, and sticky immersive
        // mode is added on every API level except 12 to 18.
        val exitPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener { popup, offsetX, offsetY, popupWidth, popupHeight ->
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                    val v = popup.popupWindow.contentView
                    v.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
                } else {
                    val v = popup.popupWindow.contentView
                    v.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN;
                }
            }
            .apply()

        val content = exitPop.findViewById<TextView>(R.id.txtContent);
        content.text = "确认退出对讲吗？"

        // Confirm dismisses the popup and then finishes the activity. Cancel below only dismisses
        // the popup.
        val sure = exitPop.findViewById<TextView>(R.id.tv_confirm)
        sure.setOnClickListener {
            exitPop.dismiss()
            finish();
        }

        val cancel = exitPop.findViewById<TextView>(R.id.tv_cancel)
        cancel!!.setOnClickListener {
            exitPop.dismiss()
        }
        // The popup is anchored to the fragment container with all four offsets at zero.
        exitPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.container), 0, 0, 0, 0)
    }

}
