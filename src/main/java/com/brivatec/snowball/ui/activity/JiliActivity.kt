/*
 * Screen that shows a QR code for a fixed bonus page URL, built with the stored user's head image
 * passed to the encoder. It needs no extras, so it reads everything from the app's data
 * repository.
 */
package com.brivatec.snowball.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.utils.PicUtil
import com.brivatec.snowball.zxing.encoding.EncodingUtils

class JiliActivity : AppCompatActivity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, JiliActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jili)
        val user = SnowApp.mInstance.mDataRepository.getUser()
        // The user may be null, so headImage may reach returnBitMap as null; the code bitmap is
        // 500 by 500 pixels.
        val codeBitmap = EncodingUtils.createQRCode("http://www.qrbonus.example/bonus/index.html", 500, 500, PicUtil.returnBitMap(user?.headImage))
        findViewById<ImageView>(R.id.ivCode).setImageBitmap(codeBitmap)
    }
}
