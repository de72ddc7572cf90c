/*
 * Opens the detail page for one club photo. startActivity puts the photo id and a type extra into
 * the intent. onCreate passes only the photo id to ClubPhotoDetailFragment on first creation.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.ClubPhotoDetailFragment

class ClubPhotoDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_club_photo_detail
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the restored fragment in container is kept rather than replaced, and
        // commitNow attaches a new one synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container, ClubPhotoDetailFragment.newInstance(
                        intent.getStringExtra(
                            PHOTOID
                        )
                    )
                )
                .commitNow()
        }
    }

    companion object {
        const val PHOTOID = "photoId"
        const val TYPE = "type"

        fun startActivity(context: Context, photoId: String) {
            val intent = Intent(context, ClubPhotoDetailActivity::class.java)
            intent.putExtra(PHOTOID, photoId)
            // Every launch through this method sets the type extra to the string "1".
            intent.putExtra(TYPE,"1")
            context.startActivity(intent)
        }
    }
}
