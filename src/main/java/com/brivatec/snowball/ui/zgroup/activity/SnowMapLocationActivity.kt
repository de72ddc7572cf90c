/*
 * Map screen for one snow site that hosts SnowMapLoctionFragment. The whole site object travels in
 * the intent under BEAN and is handed to the fragment on first creation.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.SnowMapLoctionFragment

class SnowMapLocationActivity : BaseActivity() {
    companion object {
        const val BEAN = "bean"
        /**
         * The site info is stored as a single extra. onCreate reads it back with
         * getSerializableExtra, so the object must survive serialization.
         */
        fun startActivity(context: Context, bean: SnowDetailResult.SnowSiteInfo) {
            val intent = Intent(context, SnowMapLocationActivity::class.java)
            intent.putExtra(BEAN, bean)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_snow_map_location
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is non-nullable, so starting this screen without the BEAN extra throws when it
        // is first created. commitNow attaches the fragment synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    SnowMapLoctionFragment.newInstance(intent.getSerializableExtra(BEAN) as SnowDetailResult.SnowSiteInfo)
                )
                .commitNow()
        }
    }

}
