/*
 * Screen for joining an existing team by its code or creating a new one, and it moves to
 * TeamHomeActivity once either request succeeds. start() stores an optional code in the companion
 * field codeId before launching. onCreate copies that code into the input field and hides the
 * create button when the field is filled. Button clicks call TeamCreateViewModel, and its two
 * LiveData signals, observed in initBus, trigger the navigation.
 */
package com.brivatec.snowball.ui.zteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast

class TeamCreateActivity : AppCompatActivity() {

    /**
     * A new instance is built in every onCreate, so its LiveData never carries a value from an
     * earlier instance.
     */
    private lateinit var viewModel: TeamCreateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_create)
        viewModel = TeamCreateViewModel()
        initBus()
        initListener()
        codeId?.let {
            findViewById<EditText>(R.id.etInput).setText(it)
        }
        // The create button shows only when the field is empty: start(context, "abc") fills the
        // field with "abc" and hides it, which leaves joining as the only action.
        if (findViewById<EditText>(R.id.etInput).text.toString().isEmpty()){
            findViewById<Button>(R.id.btnCreate).visibility = View.VISIBLE
        }else{
            findViewById<Button>(R.id.btnCreate).visibility = View.GONE
        }
    }

    private fun initListener() {
        //关闭
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.btnAdd).setOnClickListener {
            // The check is on raw length, so an empty field stops the request but any non-empty
            // text, including spaces, is sent.
            if (findViewById<EditText>(R.id.etInput).text.isEmpty()) {
                niceToast("请输入队伍口令")
                return@setOnClickListener
            }
            viewModel.addTeamApi(findViewById<EditText>(R.id.etInput).text.toString())
        }

        findViewById<Button>(R.id.btnCreate).setOnClickListener {
            viewModel.createTeamApi()
        }
    }

    private fun initBus() {
        // The posted Boolean is ignored, so any emission from either signal opens the team home
        // and closes this screen.
        viewModel.addLiveData.observe(this, Observer {
            TeamHomeActivity.start(this)
            finish()
        })

        viewModel.createLiveData.observe(this, Observer {
            TeamHomeActivity.start(this)
            finish()
        })
    }

    companion object {
        var codeId: String? = null

        /**
         * codeId is static; when code is left null, the field stays empty and the create button
         * stays visible.
         */
        fun start(context: Context, code: String? = null) {
            codeId = code
            val intent = Intent(context, TeamCreateActivity::class.java)
            context.startActivity(intent)
        }
    }
}
