/*
 * Full-screen photo viewer that hosts ShowPhotoDetailFragment. The picture id, URL and type arrive
 * as intent extras from startActivity. onCreate hands them to the fragment on first creation only.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.ShowPhotoDetailFragment

class ShowDetailPhotoAcitvity : BaseActivity() {
    companion object {
        const val PCID = "picid"
        const val PICURL = "picurl"
        const val TIME = "createTime"
        const val TYPE = "type"
        const val BEAN = "bean"
        /**
         * Writes only the PCID, PICURL and TYPE extras, and onCreate reads back exactly these
         * three.
         */
        fun startActivity(
            context: Context,
            picid: String,
            picurl: String,
            type: String
        ) {
            val intent = Intent(context, ShowDetailPhotoAcitvity::class.java)
            intent.putExtra(PCID, picid)
            intent.putExtra(PICURL, picurl)
            intent.putExtra(TYPE, type)
            context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_show_detail_photo_acitvity
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only when there is no saved state, so a recreated activity keeps
        // the fragment the system restored. commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    ShowPhotoDetailFragment.newInstance(
                        intent.getStringExtra(PCID),
                        intent.getStringExtra(PICURL),
                        intent.getStringExtra(TYPE)
                    )
                )
                .commitNow()
        }
    }

}
