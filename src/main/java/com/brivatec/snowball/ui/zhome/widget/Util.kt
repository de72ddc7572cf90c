package com.brivatec.snowball.ui.zhome.widget

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * Helpers that turn a picked document Uri into a file path.
 */
object Util {

    @JvmStatic
    fun isExternalStorageDocument(uri: Uri) = "com.android.externalstorage.documents" == uri.authority

    @JvmStatic
    fun isDownloadsDocument(uri: Uri) = "com.android.providers.downloads.documents" == uri.authority

    @JvmStatic
    fun isMediaDocument(uri: Uri) = "com.android.providers.media.documents" == uri.authority

    /** The _data column of the first row the query finds, or null. */
    @JvmStatic
    fun getDataColumn(context: Context?, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        if (context == null || uri == null) return null
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
        return null
    }
}
