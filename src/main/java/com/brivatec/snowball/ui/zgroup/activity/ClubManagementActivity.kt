/*
 * Hosts the club management screen. startActivity sends the club id, an identity value and a
 * ClubInfo object, and onCreate passes them to ClubManagementFragment. A back press first closes
 * the input widget if it is showing; only when the widget is hidden does the activity go back and
 * post a refresh event.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.ClubDetailFragment
import com.brivatec.snowball.ui.zgroup.fragment.ClubManagementFragment
import com.brivatec.snowball.ui.zhome.widget.InputEditWidget

class ClubManagementActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_club_management
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // identity falls back to 0 when the extra is absent. info is read back as a
            // Serializable, matching how startActivity puts the ClubInfo.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    ClubManagementFragment.newInstance(
                        intent.getStringExtra(CLUBID),
                        intent.getIntExtra(IDENTITY,0),
                        intent.getSerializableExtra(INFO),
                    )
                )
                .commitNow()
        }
    }

    /**
     * 重写系统返回键, 当时输入状态的时候隐藏输入状态.
     */
    override fun onBackPressed() {
        // The input widget is looked up by id in this activity's view tree on each back press.
        if (findViewById<InputEditWidget>(R.id.input).visibility == View.VISIBLE) {
            findViewById<InputEditWidget>(R.id.input).closeInput()
        } else {
            // The refresh event below is posted after the default back handling, so
            // "refreshClubdetail" subscribers receive true as this screen closes.
            super.onBackPressed()
            // 刷新俱乐部页面数据
            LiveEventBus.get().with("refreshClubdetail").postValue(true)
        }
    }

    companion object {
        const val CLUBID = "clubId"
        const val IDENTITY = "identity"
        const val INFO = "info"
        fun startActivity(context: Context, clubId: String, identity: Int,clubInfo: ClubDetailFragment.ClubInfo) {
            val intent = Intent(context, ClubManagementActivity::class.java)
            intent.putExtra(CLUBID, clubId)
            intent.putExtra(IDENTITY, identity)
            // ClubInfo is put through the Serializable overload, so it is the object read by
            // getSerializableExtra in onCreate.
            intent.putExtra(INFO,clubInfo)
            context.startActivity(intent)
        }
    }
}
