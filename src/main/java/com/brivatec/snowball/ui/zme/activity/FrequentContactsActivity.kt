/*
 * Hosts a FrequentContactsFragment in R.id.container. The fragment is built from the "type" and
 * "count" string extras that startActivity puts into the intent.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.fragment.FrequentContactsFragment

class FrequentContactsActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_frequent_contacts

    override fun initLoading() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val transaction = supportFragmentManager.beginTransaction()
        // getStringExtra returns null when an extra is absent, and that null is passed on to
        // newInstance.
        val type = intent.getStringExtra(TYPE)
        val count = intent.getStringExtra(COUNTSIZE)
        // commitNow applies the replace at once. After recreation, replace swaps any fragment
        // restored into the container for a new one.
        transaction
            .replace(
                R.id.container,
                FrequentContactsFragment.newInstance(
                    type,
                    count
                )
            )
            .commitNow()

    }

    companion object {
        const val TYPE = "type"
        const val COUNTSIZE = "count"

        /**
         * count is passed as a string, for example "12", and read back with getStringExtra.
         */
        fun startActivity(context: Context, type: String, count: String) {
            val intent = Intent(context, FrequentContactsActivity::class.java)
            intent.putExtra(TYPE, type)
            intent.putExtra(COUNTSIZE, count)
            context.startActivity(intent)
        }
    }
}
