/*
 * Shows one photo's detail by hosting PhotoAlbumDetailFramgent in the container. Callers pass a
 * photo id and a type string as intent extras, either from a list item or as raw values. onCreate
 * forwards both extras unchanged to the fragment's factory.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.PhotoData
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.PhotoAlbumDetailFramgent
import kotlinx.android.synthetic.main.activity_photo_detail.*

class PhotoDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_photo_detail
    }

    companion object {
        const val PHOTOID = "photoId"
        const val TYPE = "type"

        /**
         * Needs an Activity rather than a plain Context, because makeSceneTransitionAnimation
         * builds the shared-element transition from that activity's window. Only the item's
         * photoId is sent, not the whole item.
         */
        fun startActivity(
            context: Activity,
            obj: PhotoData.PhotoListDetailBean.PhotoListDetail,
            type: String
        ) {
            val intent = Intent(context, PhotoDetailActivity::class.java)
            intent.putExtra(PHOTOID, obj.photoId)
            intent.putExtra(TYPE, type)
            context.startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )

        }

        /**
         * Starts the screen from any Context using an id the caller already has, with no
         * transition animation.
         */
        fun startActivityV2(
            context: Context,
            photoid: String,
            type: String
        ) {
            val intent = Intent(context, PhotoDetailActivity::class.java)
            intent.putExtra(PHOTOID, photoid)
            intent.putExtra(TYPE, type)
            context.startActivity(
                intent
            )

        }

    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation. After a configuration change the fragment manager restores
        // the existing fragment, and replacing it again would throw away its state.
        if (savedInstanceState == null) {
            // commitNow applies the transaction synchronously, so the fragment is attached before
            // onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    PhotoAlbumDetailFramgent.newInstance(
                        intent.getStringExtra(
                            PHOTOID
                        ),
                        intent.getStringExtra(TYPE)
                    )
                )
                .commitNow()
        }
        ivBack.setOnClickListener { finish() }
    }

}
