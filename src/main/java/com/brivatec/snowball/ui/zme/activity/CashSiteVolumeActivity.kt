/*
 * Hosts CashSiteVoiumeFragment for one site, passing a site id and a price from the caller into
 * it. startActivity stores both as intent extras under SITEID and PRICE. onCreate reads them back
 * with the same keys to build the fragment. If the activity is launched without these extras,
 * getStringExtra yields null for them.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.fragment.CashSiteVoiumeFragment

class CashSiteVolumeActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_cash_site_volume
    }

    override fun initLoading(): View? {
        return null
    }

    companion object {
        val SITEID = "siteId"
        val PRICE = "price"
        var falg: Boolean? = false
        fun startActivity(context: Context, siteID: String, price: String) {
            val intent = Intent(context, CashSiteVolumeActivity::class.java)
            intent.putExtra(SITEID, siteID)
            intent.putExtra(PRICE, price)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing fragment and replacing it would discard that fragment's
        // state. commitNow applies the transaction before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    CashSiteVoiumeFragment.newInstance(
                        intent.getStringExtra(SITEID),
                        intent.getStringExtra(PRICE)
                    )
                ).commitNow()
        }
    }
}
