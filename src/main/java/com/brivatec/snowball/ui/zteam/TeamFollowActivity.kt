/*
 * Search screen for picking people to invite to a team. The companion field searchContent holds
 * the current query. Every search path sets it first and then calls refreshData on the dataManager
 * of the TeamFollowFragment in fragmentSearch. Clearing the text resets the query to "" and
 * refreshes, and onDestroy resets it as well. The invite button reads the selection from the
 * fragment's TeamFollowAdapter and, for now, only reports how many people are selected.
 */
package com.brivatec.snowball.ui.zteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast

class TeamFollowActivity : AppCompatActivity() {

    companion object {
        var searchContent: String = ""

        fun start(context: Context) {
            val intent = Intent(context, TeamFollowActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_follow)
        initListener()
    }

    private fun initListener() {
        findViewById<EditText>(R.id.txtSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Typing never searches by itself; only emptying the field reloads, with
                // searchContent set to "".
                if (s.isNullOrEmpty()) {
                    searchContent = ""
                    // The non-null cast throws if fragmentSearch is missing or is not a
                    // TeamFollowFragment; the same holds at each lookup below.
                    val mTeamFollowFragment = supportFragmentManager.findFragmentById(R.id.fragmentSearch) as TeamFollowFragment
                    mTeamFollowFragment.dataManager.refreshData()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // From a hardware key, a search runs only on the ACTION_DOWN of KEYCODE_SEARCH, so one key
        // press triggers one refresh. Empty text never triggers one.
        findViewById<EditText>(R.id.txtSearch).setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_SEARCH ->
                    when (event.action) {
                        KeyEvent.ACTION_DOWN -> {
                            searchContent = findViewById<EditText>(R.id.txtSearch).text.toString()
                            // searchContent is still overwritten when the text is empty, but no
                            // refresh happens then.
                            if (searchContent.length > 0) {
                                val mTeamFollowFragment = supportFragmentManager.findFragmentById(R.id.fragmentSearch) as TeamFollowFragment
                                mTeamFollowFragment.dataManager.refreshData()
                            }
                        }
                        else -> {
                        }
                    }
            }
            // Returning false lets every key, including the search key, continue to the EditText's
            // default handling.
            false
        }

        // Soft keyboards report their search action through the editor action instead.
        findViewById<EditText>(R.id.txtSearch).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchContent = findViewById<EditText>(R.id.txtSearch).text.toString()
                if (searchContent.length > 0) {
                    val mTeamFollowFragment = supportFragmentManager.findFragmentById(R.id.fragmentSearch) as TeamFollowFragment
                    mTeamFollowFragment.dataManager.refreshData()
                }
                // The search action is consumed here; any other editor action returns false and
                // keeps its default behaviour.
                true
            } else {
                false
            }
        }

        //返回
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.txtInvite).setOnClickListener {
            //获取所选靓仔列表
            val mTeamFollowFragment = supportFragmentManager.findFragmentById(R.id.fragmentSearch) as TeamFollowFragment
            // The selection lives in the adapter's shared peopleSelect list, which every row
            // toggles directly.
            val teamFollowAdapter = mTeamFollowFragment.adapter as TeamFollowAdapter
            val peopleSelect = teamFollowAdapter.peopleSelect
            if (peopleSelect.size <= 0) {
                niceToast("请选择邀请人员")
                return@setOnClickListener
            }
            // With three people selected, the toast reads "选择了3人".
            niceToast("选择了" + peopleSelect.size + "人")
        }
    }

    override fun onDestroy() {
        // The companion field outlives this Activity, so it is cleared here and the next visit
        // starts with an empty query.
        searchContent = ""
        super.onDestroy()
    }
}
