/*
 * Hosts StarRatingFragment, built from four strings (coach id, coach name, type and order).
 * startActivity writes them into the intent under the companion keys, and onCreate reads them back
 * under the same keys. The fragment is added only on first creation and is restored by the
 * fragment manager afterwards.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.fragment.StarRatingFragment

class StarRatingActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_star_rating

    override fun initLoading(): View? = null

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null == savedInstanceState) {
            // Each extra is force-unwrapped, so launching without all four strings throws a
            // NullPointerException here.
            this.supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    StarRatingFragment.newInstance(
                        intent.getStringExtra(COACHID)!!,
                        intent.getStringExtra(COACHNAME)!!,
                        intent.getStringExtra(TYPE)!!,
                        intent.getStringExtra(APORDER)!!
                    )
                ).commitNow()
        }
    }

    companion object {
        /**
         * These keys link startActivity to onCreate. Changing one side alone makes getStringExtra
         * return null and trips the unwraps.
         */
        const val COACHID = "coachID"
        const val COACHNAME = "coachName"
        const val TYPE = "type"
        const val APORDER = "apOrder"

        /**
         * All four parameters are non-null Strings, so an intent built here always satisfies the
         * unwraps in onCreate.
         */
        fun startActivity(
            context: Context,
            coachID: String,
            coachName: String,
            type: String,
            apOrder: String
        ) {

            val intent = Intent(context, StarRatingActivity::class.java)
            intent.putExtra(COACHID, coachID)
            intent.putExtra(COACHNAME, coachName)
            intent.putExtra(TYPE, type)
            intent.putExtra(APORDER, apOrder)
            context.startActivity(intent)

        }
    }


}
