/*
 * Hosts the phone-binding step of a third-party login, in bind-phone or register mode, by placing
 * a ThirdBindPhoneFragment in its container. Launch arguments travel both in companion fields and
 * in Intent extras. onCreate copies the extras back into the fields before the base class runs, so
 * everything from the base onCreate onward sees the values of this launch.
 */
package com.brivatec.snowball.ui.zlogin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zlogin.fragment.ThirdBindPhoneFragment

class ThirdBindPhoneActivity : BaseActivity() {
    companion object {
        const val TYPE_BIND_PHONE = 0
        const val TYPE_THIRD_REGISTER = 1
        var type: Int = TYPE_BIND_PHONE
        var authkey: String? = ""
        var unionId: String? = ""
        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_AUTH_KEY = "extra_auth_key"
        private const val EXTRA_UNION_ID = "extra_union_id"

        /**
         * Arguments go into companion fields and are also carried by the Intent, so each launch
         * overwrites the previous values for all users of this class.
         */
        fun startActivity(context: Context, mType: Int, mAuthKey: String? = "", mUnionId: String? = "") {
            type = mType
            authkey = mAuthKey
            unionId = mUnionId
            val intent = Intent(context, ThirdBindPhoneActivity::class.java)
            intent.putExtra(EXTRA_TYPE, mType)
            intent.putExtra(EXTRA_AUTH_KEY, mAuthKey)
            intent.putExtra(EXTRA_UNION_ID, mUnionId)

            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_third_bind_phone
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restores the fields from the Intent whenever it carries the type extra, so a recreated
        // activity gets its own launch values back instead of whatever the last startActivity call
        // left; a missing string extra becomes null.
        if (intent.hasExtra(EXTRA_TYPE)) {
            type = intent.getIntExtra(EXTRA_TYPE, type)
            authkey = intent.getStringExtra(EXTRA_AUTH_KEY)
            unionId = intent.getStringExtra(EXTRA_UNION_ID)
        }
        super.onCreate(savedInstanceState)
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it, and replacing it again would discard the restored fragment and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, ThirdBindPhoneFragment())
                    .commitNow()
        }

    }

    /**
     * 提供子类自定义 loadsir 界面
     */
    override fun initLoading(): View? {
        return null
    }
}
