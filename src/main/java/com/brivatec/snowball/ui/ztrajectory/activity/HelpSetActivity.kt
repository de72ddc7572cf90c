/*
 * Shows and saves the user's SOS settings: four on/off switches, an emergency contact's name and
 * phone, and a list of friend account IDs. onCreate gets the view model, subscribes to its
 * LiveData and to the "addpeople" bus event, then asks for the current settings. When those
 * arrive, the observer fills the switches, the fields and peopleSelectList, and only then attaches
 * the listeners. Every later switch change, valid name/phone edit or friend selection goes through
 * updateSetApi, which sends the whole state at once. peopleSelectList is the shared friend state:
 * it is filled from the server and replaced by picker results.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectCustomTitleActivity
import com.brivatec.snowball.ui.ztrajectory.viewmodel.HelpSetViewModel
import kotlinx.android.synthetic.main.activity_help_set.*

class HelpSetActivity : BaseActivity() {

    //SOS 注入 vm
    private lateinit var viewModle: HelpSetViewModel
    //好友ID {关注人}
    private val peopleSelectList = ArrayList<PeopleListResult.PeopleData>()

    override fun getLayoutId(): Int {
        return R.layout.activity_help_set
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //初始化 viewmodel 对象
        viewModle = ViewModelProviders.of(this).get(HelpSetViewModel::class.java)

        //创建订阅对象
        initBus()

        //发起请求
        viewModle.getSosInfo()
    }

    private fun initBus() {

        //订阅设置接口调用
        viewModle.liveSetData.observe(this, Observer {
            if (it == true) {
            }
        })

        //订阅选择好友数据
        LiveEventBus.get().with("addpeople").observe(this, Observer {
            // Only picker results tagged with this class name are taken, because
            // PeopleSelectActivity.selectList is a shared static list that other screens also fill
            // through the same event.
            if (it == true && PeopleSelectCustomTitleActivity.mClassName == HelpSetActivity::class.java.name) {
                peopleSelectList.clear()
                peopleSelectList.addAll(PeopleSelectActivity.selectList)
                // The label counts the shared list; the local copy was filled from that same list
                // just above.
                txtFriendNums?.text = "已选${PeopleSelectActivity.selectList.size}人"

                //发起设置接口调用
                updateSetApi()
            }
        })

        //获取sos相关信息
        viewModle.liveInfoData.observe(this, Observer {

            //紧急救援开关
            switchHelpNear?.isChecked = it.rescueTeam == 0

            //紧急好友开关
            switchHelpPeople?.isChecked = it.friends == 0

            //紧急团队开关
            switchHelpTeam?.isChecked = it.club == 0

            //紧急联系人开关
            switchHelpContact?.isChecked = it.sosPerson == 0

            //紧急联系人姓名和电话
            edtName?.setText("${it.sosName}")
            edtPhone?.setText("${it.sosPhone}")

            //已选「好友的数量」
            if (switchHelpPeople.isChecked) {
                txtFriendNums?.visibility = View.VISIBLE
            }
            // An empty or null friendList shows 0; otherwise the count is the number of
            // comma-separated parts, so "12,34" shows 2.
            txtFriendNums?.text = "已选${if (it.friendList.isNullOrEmpty()) 0 else it.friendList?.split(",")?.size}人"
            //记录关注的ID
            peopleSelectList.clear()
            // The IDs are rebuilt as bare PeopleData objects that hold only accountId, so that
            // updateSetApi and the picker see the server's selection. Each part must parse as an
            // Int.
            if (!it.friendList.isNullOrEmpty()) {
                it.friendList!!.split(",").forEach {
                    var mData = PeopleListResult.PeopleData()
                    mData.accountId = it.toInt()
                    peopleSelectList.add(mData)
                }
            }


            //开启「紧急联系人」则显示相关信息
            if (switchHelpContact.isChecked) {
                txtName.visibility = View.VISIBLE
                txtPhone.visibility = View.VISIBLE

                edtName.visibility = View.VISIBLE
                edtPhone.visibility = View.VISIBLE
            } else {
                txtName.visibility = View.GONE
                txtPhone.visibility = View.GONE

                edtName.visibility = View.GONE
                edtPhone.visibility = View.GONE
            }

            //注入点击监听
            initListener()
        })

    }

    /** 监听 */
    private fun initListener() {

        //监听切换「紧急联系人」
        switchHelpContact?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                txtName.visibility = View.VISIBLE
                txtPhone.visibility = View.VISIBLE

                edtName.visibility = View.VISIBLE
                edtPhone.visibility = View.VISIBLE
            } else {
                txtName.visibility = View.GONE
                txtPhone.visibility = View.GONE

                edtName.visibility = View.GONE
                edtPhone.visibility = View.GONE
            }
            updateSetApi()
        }

        //监听切换好友开关
        switchHelpPeople?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                txtFriendNums?.visibility = View.VISIBLE
            } else {
                txtFriendNums?.visibility = View.GONE
            }

            //发起设置API
            updateSetApi()
        }

        //监听切换紧急救援开关
        switchHelpNear?.setOnCheckedChangeListener { buttonView, isChecked ->
            //发起设置接口调用
            updateSetApi()
        }

        //监听切换团队开关
        switchHelpTeam?.setOnCheckedChangeListener { buttonView, isChecked ->
            //发起设置接口调用
            updateSetApi()
        }

        //监听姓名输入值
        edtName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A name edit saves only while the phone field holds exactly 11 characters, so the
                // saved contact always pairs the name with a full-length phone.
                if (edtPhone?.text?.isNotEmpty()!! && edtPhone?.text?.length == 11) {
                    //发起设置接口调用
                    updateSetApi()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        //监听手机值变化
        edtPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This mirrors the name watcher: a phone edit saves only at exactly 11 characters
                // and only when a name is present.
                if (s != null && s.length == 11 && edtName?.text?.isNotEmpty()!!) {
                    //发起设置接口调用
                    updateSetApi()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        //监听好友选择点击==> 跳转关注人界面
        txtFriendNums?.setOnClickListener {
            // The current selection goes to the picker so it opens with these friends. The class
            // name passed here is the value the "addpeople" observer compares with mClassName.
            PeopleSelectCustomTitleActivity.start(this, "选择好友", "完成", peopleSelectList, HelpSetActivity::class.java.name)
        }

        //监听关闭本页面
        iv_back?.setOnClickListener {
            finish()
        }

    }

    //发起设置接口
    private fun updateSetApi() {

        // Joins the account IDs with commas and no trailing comma: IDs 12 and 34 give "12,34", and
        // an empty list gives "".
        var holdList = ""
        if (!peopleSelectList.isEmpty()) {
            peopleSelectList.forEachIndexed { index, peopleData ->
                holdList += if (index == peopleSelectList.size - 1) {
                    "${peopleData.accountId}"
                } else {
                    "${peopleData.accountId},"
                }
            }
        }


        // Every call sends all seven values, so any single change also sends the current state of
        // the other switches and fields.
        viewModle.setSosInfo(
                //紧急救援开关 (0开启 1不开启)
                if (switchHelpNear?.isChecked!!) 0 else 1,
                //团队开关 (0开启 1不开启)
                if (switchHelpTeam?.isChecked!!) 0 else 1,
                //好友开关 (0开启 1不开启)
                if (switchHelpPeople?.isChecked!!) 0 else 1,
                //好友ID列表，逗号分隔
                holdList,
                //紧急联系人开关 (0开启 1不开启)
                if (switchHelpContact?.isChecked!!) 0 else 1,
                //姓名
                edtName?.text.toString(),
                //电话
                edtPhone?.text.toString()
        )
    }


}
