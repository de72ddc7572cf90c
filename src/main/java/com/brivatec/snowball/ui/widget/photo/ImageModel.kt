/*
 * Scans the media store for videos on a new thread, with one query for the list and one more per
 * video for its thumbnail, then hands the grouped folders to the callback.
 */
package com.brivatec.snowball.ui.widget.photo

import android.content.Context
import android.provider.MediaStore

/**
 * Reads the device's videos from the media store, off the main thread.
 */
object ImageModel {

    interface DataCallback {
        fun onSuccess(folders: ArrayList<Folder>)
    }

    /**
     * The callback gets one folder holding every video, newest first, then one folder per
     * directory.
     */
    fun loadVideoForSDCard(context: Context, callback: DataCallback) {
        val appContext = context.applicationContext
        // The scan runs on a new Thread, so onSuccess is also called on that thread, not on the
        // main thread.
        Thread {
            val all = ArrayList<EntityVideo>()
            val byDir = LinkedHashMap<String, ArrayList<EntityVideo>>()
            appContext.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA),
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Rows without a file path are skipped.
                    val path = cursor.getString(1) ?: continue
                    val thumbPath = appContext.contentResolver.query(
                        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                        arrayOf(MediaStore.Video.Thumbnails.DATA),
                        MediaStore.Video.Thumbnails.VIDEO_ID + "=?", arrayOf(cursor.getLong(0).toString()), null
                    )?.use { if (it.moveToFirst()) it.getString(0) else null }
                    val video = EntityVideo(path, thumbPath)
                    all.add(video)
                    // Grouped by the last segment of the parent directory:
                    // /sdcard/DCIM/Camera/a.mp4 goes under Camera. Directories that share that
                    // name share one group, and the LinkedHashMap keeps the groups in the order of
                    // their newest video.
                    byDir.getOrPut(path.substringBeforeLast('/').substringAfterLast('/')) { ArrayList() }.add(video)
                }
            }
            val folders = arrayListOf(Folder("全部视频", all))
            byDir.forEach { (name, videos) -> folders.add(Folder(name, videos)) }
            callback.onSuccess(folders)
        }.start()
    }
}
