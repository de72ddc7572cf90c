/*
 * Reads the photo list and start index once in onCreate. showPhoto then puts the current photo and
 * an "n/total" counter on screen, and the back button closes the screen.
 */
package com.brivatec.snowball.ui.zhome.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.ui.base.BaseActivity

/**
 * Shows the photos PhotoPreviewIntent passes ("extra_photos", starting at "extra_current_item");
 * a tap on the photo shows the next one.
 */
class PhotoPreviewActivity : BaseActivity() {

    companion object {
        @JvmField
        var Flag: Int = 0
    }

    private var photos: ArrayList<String> = ArrayList()
    private var current = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_preview
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photos = intent.getStringArrayListExtra("extra_photos") ?: ArrayList()
        // Without the extra, the first photo is shown.
        current = intent.getIntExtra("extra_current_item", 0)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.ivPhoto).setOnClickListener {
            if (photos.isNotEmpty()) {
                // Wraps around: with 3 photos, index 2 goes back to 0.
                current = (current + 1) % photos.size
                showPhoto()
            }
        }
        showPhoto()
    }

    private fun showPhoto() {
        // This guards an empty list or a start index out of range. In that case no photo is loaded
        // and the counter keeps its layout text.
        if (current !in photos.indices) return
        findViewById<TextView>(R.id.tvIndex).text = "${current + 1}/${photos.size}"
        findViewById<ImageView>(R.id.ivPhoto).loadPic(photos[current])
    }
}
