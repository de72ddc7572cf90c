/*
 * A search screen that drives the SignSnowFragment with id fragmentSearch through the shared
 * companion field searchContent. Pressing Enter stores the typed text and refreshes that
 * fragment's data manager. Clearing the field resets the query to empty and also refreshes. The
 * field is static, so it outlives this instance and is reset in onDestroy.
 */
package com.brivatec.snowball.ui.zsign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_sign2.*

class SignActivity : BaseActivity() {
    companion object {
        /**
         * This is shared across all instances. It keeps its value until empty input or onDestroy
         * clears it.
         */
        var searchContent: String = ""

        fun start(context: Context) {
            context.startActivity(Intent(context, SignActivity::class.java))
        }
    }

    override fun initLoading(): View? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sign2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initListener()
    }

    private fun initListener() {
        txtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only clearing the field refreshes here. Non-empty typing waits for Enter.
                if (s == null || s.isEmpty()) {
                    searchContent = ""
                    // The cast throws if no fragment with this id exists or if it has another
                    // type.
                    var f = supportFragmentManager.findFragmentById(R.id.fragmentSearch) as SignSnowFragment
                    f.dataManager.refreshData()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        txtSearch.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter sends both ACTION_DOWN and ACTION_UP, so checking DOWN refreshes once per
                // press.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    searchContent = txtSearch.text.toString()
                    // Pressing Enter on an empty field does nothing here, because afterTextChanged
                    // has already reset and refreshed.
                    if (searchContent.length > 0) {
                        var f = supportFragmentManager.findFragmentById(R.id.fragmentSearch) as SignSnowFragment
                        f.dataManager.refreshData()
                    }
                }
            }
            // Returning false lets the EditText handle the key as well.
            false
        }
        ivBack.setOnClickListener {
            finish()
        }
        txtMySign.setOnClickListener {
            MySignActivity.start(this)
        }
    }

    override fun onDestroy() {
        // The query is cleared so that the next instance starts with no query.
        searchContent = ""
        super.onDestroy()
    }

    override fun isShowBannerAd(): Boolean {
        return false
    }

    override fun getContainer(): ViewGroup {
        return bannerView
    }

}
