package com.brivatec.snowball.ui.ztrajectory.widget

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.widget.ScrollView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Screenshots of the track screens, written as jpg files under the pictures folder.
 */
object ScreenShotsUtils {

    /**
     * Saves the map shot and returns the file's path.
     */
    fun screenshots(bitmap: Bitmap?): String {
        return savePic(bitmap!!)
    }

    /**
     * Draws rootView with the map shot laid over mapView's place, saves it and returns the path.
     */
    fun screenshots(bitmap: Bitmap?, rootView: View, mapView: View): String {
        val result = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        rootView.draw(canvas)
        bitmap?.let { canvas.drawBitmap(it, mapView.left.toFloat(), mapView.top.toFloat(), null) }
        return savePic(result)
    }

    /**
     * The whole content of the scroll view, also the part scrolled out of sight.
     */
    fun getBitmapByView(scrollView: ScrollView): Bitmap {
        var h = 0
        for (i in 0 until scrollView.childCount) {
            h += scrollView.getChildAt(i).height
        }
        val bitmap = Bitmap.createBitmap(scrollView.width, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        scrollView.draw(canvas)
        return bitmap
    }

    /**
     * Lowers the jpg quality in steps of 10 until the picture is under 100 KB.
     */
    fun compressImage(image: Bitmap): Bitmap {
        val baos = ByteArrayOutputStream()
        var options = 100
        image.compress(Bitmap.CompressFormat.JPEG, options, baos)
        while (baos.toByteArray().size / 1024 > 100 && options > 10) {
            baos.reset()
            options -= 10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)
        }
        return BitmapFactory.decodeStream(ByteArrayInputStream(baos.toByteArray()))
    }

    /**
     * Writes the picture as img_<time>.jpg and returns the file's path.
     */
    fun savePic(bitmap: Bitmap): String {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        val file = File(dir, String.format("img_%d.jpg", System.currentTimeMillis()))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file.absolutePath
    }
}
