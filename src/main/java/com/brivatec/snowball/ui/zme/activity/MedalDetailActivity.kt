/*
 * Shows medal details by hosting MedalDetailsFragment, which gets a start index and a list of
 * medal entries. Callers launch it through startActivity, which stores both values as intent
 * extras that onCreate reads back when it builds the fragment.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.MedalListResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.fragment.MedalDetailsFragment

import java.io.Serializable

class MedalDetailActivity: BaseActivity() {


    companion object {
        const val DEX = "dex"
        const val LISTBEAN = "listBean"
        /**
         * The list goes in as a Serializable extra, so its entries must be serializable for the
         * intent to carry them.
         */
        fun startActivity(dex: Int, listBean: ArrayList<MedalListResult.MedalList.MedalListDetail>, context: Context) {
            val intent = Intent(context, MedalDetailActivity::class.java)
            intent.putExtra(DEX, dex)
            intent.putExtra(LISTBEAN, listBean as Serializable)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_medal_detail
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            // DEX defaults to 0 if missing, but a missing LISTBEAN extra makes the !! throw;
            // commitNow attaches the fragment before onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container
                    ,MedalDetailsFragment.newInstance(intent.getIntExtra(DEX,0),intent.getSerializableExtra(
                        LISTBEAN)!!))
                .commitNow()
        }
    }


}
