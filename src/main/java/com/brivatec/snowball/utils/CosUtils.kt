package com.brivatec.snowball.utils

import android.content.Context
import android.graphics.Bitmap
import com.brivatec.snowball.net.NetURL
import com.jeremyliao.liveeventbus.LiveEventBus
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileOutputStream

/**
 * Uploads files to the file store: the store keeps the file under its key (the path under
 * NetURL.API_HOST + "files/"), and the file's URL is posted on the bus key "accessUrl".
 */
object CosUtils {

    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun cosUpload(context: Context?, path: String?, key: String) {
        val file = File(path ?: return)
        Thread {
            try {
                val url = NetURL.API_HOST + "files/" + key
                val request = Request.Builder().url(url).put(file.asRequestBody("application/octet-stream".toMediaTypeOrNull())).build()
                client.newCall(request).execute().use {
                    if (it.isSuccessful) LiveEventBus.get().with("accessUrl").postValue(url)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    /** Writes the bitmap as a JPEG into the temp folder and returns the file. */
    @JvmStatic
    fun compressImage(bmp: Bitmap?): File {
        val file = File.createTempFile("img_", ".jpg")
        FileOutputStream(file).use { bmp?.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return file
    }
}
