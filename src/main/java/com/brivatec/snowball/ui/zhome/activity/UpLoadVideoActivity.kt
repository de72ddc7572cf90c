/*
 * Lets the user pick a local video, preview it, choose a label and a title, and publish it. A
 * picked video's URI is resolved to a file path, checked for existence and a 30 MB limit, shown as
 * a thumbnail, timed in seconds, and a frame is uploaded through CosUtils as the cover. Upload
 * URLs come back as strings on the "accessUrl" bus channel, and the videoCommitted flag tells the
 * observer whether a URL belongs to the cover or the video. Once the video URL arrives, the view
 * model's userUploadVideo runs, and its LiveData result shows a toast and closes the screen. The
 * chosen label arrives on a separate bus channel from the label adapter.
 */
package com.brivatec.snowball.ui.zhome.activity

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.UpLoadVideoLabelResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.widget.JCVideoPlayerStandardAutoComplete
import com.brivatec.snowball.ui.zhome.adapter.UpLoadVideoLabelAdapter
import com.brivatec.snowball.ui.zhome.viewmodel.UpLoadVideoViewModel
import com.brivatec.snowball.ui.zhome.widget.Util
import com.brivatec.snowball.utils.CosUtils
import java.io.File
import java.net.URI

class UpLoadVideoActivity : BaseActivity() {
    companion object {
        /**
         * Passes no extras, so every field starts empty and the user must pick a video and fill in
         * the form each time.
         */
        fun startActivity (context: Context) {
            context.startActivity(Intent(context, UpLoadVideoActivity ::class.java))

        }
    }

    /**
     * Filled from the "UpLoadVideoLabelAdapter" bus event via toString; if no label is tapped it
     * stays empty and is sent empty.
     */
    var videoLabel = ""
    /**
     * Whole seconds from setCover. For example, 12,345 ms becomes 12, and it becomes 0 when the
     * duration cannot be read.
     */
    var videoTime = 0
    private var videoImage = ""
    private var videoUrl = ""

    private var videoPath = ""

    /**
     * True only between a commit click that passed validation and the next accessUrl event.
     */
    private var videoCommitted = false

    var adapter: UpLoadVideoLabelAdapter? = null

    private var viewModel: UpLoadVideoViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_up_load_video
    }

    override fun initLoading(): View? {
        return  findViewById(R.id.vLoading)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Labels are requested at once; the observer registered in initBus fills the grid when
        // they arrive.
        viewModel = ViewModelProviders.of(this).get(UpLoadVideoViewModel ::class.java)
        viewModel?.getVideoLabel()
        initBus()
        initListener()
    }

    private fun initBus() {

        // Four-column vertical grid for the label chips.
        findViewById<RecyclerView>(R.id.recycle).layoutManager =
            GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false)
        viewModel?.videoLabel?.observe(this,  Observer<UpLoadVideoLabelResult> {
            // Each emission builds a new adapter that replaces the previous one.
            adapter = UpLoadVideoLabelAdapter(it.data)
            findViewById<RecyclerView>(R.id.recycle).adapter = adapter
        })
        // Urls arriving before commit are the cover image, the one after commit is the video
        LiveEventBus.get().with("accessUrl").observe(this , Observer<Any> {
            // Whether the video has been committed decides the branch. URLs arriving before commit
            // become the cover, and the one after commit is treated as the video and sends the
            // publish request.
            if (!videoCommitted) {
                videoImage = it.toString()
            } else {
                // Reset first so that a later URL, such as one from a new pick, is treated as a
                // cover again.
                videoCommitted = false
                hideLoading()
                videoUrl = it.toString()
                // The title is read now, when the video URL arrives, so edits made during the
                // upload are the ones sent.
                viewModel?.userUploadVideo(videoLabel , videoImage , findViewById<EditText>(R.id.editName).text.toString()  ,videoUrl , videoTime.toString())
            }
        })

        // Any emission is treated as success; the StatusResult content is not inspected.
        viewModel?.userUploadVideo?.observe(this , Observer<StatusResult> {
            niceToast("发布成功")
            finish()
        })

        LiveEventBus.get().with("UpLoadVideoLabelAdapter").observe(this ,
            Observer<Any> { t ->
                videoLabel = t.toString()
            })
    }

    fun initListener() {

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()

        }
        findViewById<ImageView>(R.id.ivAdd).setOnClickListener {
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            )
            // Request code 1002 is the value onActivityResult checks for.
            startActivityForResult(intent, 1002)
        }

        findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            if (videoPath.isEmpty()){
                niceToast("请选择本地视频进行上传")
                return@setOnClickListener
            }

            if (findViewById<EditText>(R.id.editName).text.isEmpty()){
                niceToast("请输入视频标题")
                return@setOnClickListener
            }
            if (videoPath.isEmpty()){
                niceToast("请选择本地视频进行上传")
                return@setOnClickListener
            }
            // setCover empties videoImage before uploading the cover, so this blocks commit until
            // that cover's URL has come back on the bus.
            if (videoImage.isEmpty()){
                niceToast("封面上传中，请稍后")
                return@setOnClickListener
            }
            showLoading()
            // Must be set before cosUpload so the URL produced by this upload takes the video
            // branch of the accessUrl observer.
            videoCommitted = true
            // The object key uses the current time in milliseconds. For example, 123 gives
            // "img_123.mp4" under the same prefix as covers.
            CosUtils.cosUpload(this , videoPath , "brivatec-feedvoider/"+ String.format("img_%d.mp4", System.currentTimeMillis()))

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not checked; if geturi yields null, the non-null assertion throws and the
        // catch below shows a toast.
        if (requestCode == 1002) {
            try {
                var path : String?
                val file: File
                val fileurl = PublishV2Activity.geturi(this, data)!!
                // URIs whose text begins with "file" map straight to a File; others go through
                // getPath, then getPathNew as a fallback.
                if (fileurl.toString().indexOf("file", 0) == 0) {
                    file = File(URI(fileurl.toString()))
                    path = file.path
                } else {
                    path = getPath(fileurl)
                    if (path == null) {
                        path = getPathNew(fileurl)
                    }
                    file = File(path)
                }
                if (!file.exists()) {
                    niceToast("视频文件不存在")
                    return
                }
                val size = file.length()
                // The limit is 31,457,280 bytes. A larger file returns before setCover, so
                // videoPath and the preview keep any earlier pick.
                if (size > 30 * 1024 * 1024) {
                    niceToast("视频不得大于30M")
                    return
                }
                if (path != null) {
                    setCover(path)
                    videoPath = path
                }
            } catch (e: Exception) {
                // Any failure while resolving the pick shows a toast; videoPath stays as it was
                // and commit still demands a video.
                var msg = ""
                msg += e.toString()
                niceToast("视频读取失败")
            } catch (e: OutOfMemoryError) {
                var msg = ""
                msg += e.toString()
            }

        }
    }


    private fun getPath(uri: Uri): String? {
        // Document-provider URIs are only handled on API 19 and above; older ones skip straight to
        // returning null.
        val needToCheckUri = Build.VERSION.SDK_INT >= 19
        var selection: String? = null
        var selectionArgs: Array<String>? = null

        // Uri is different in versions after KITKAT (Android 4.4)

        if ("content" == uri.scheme && needToCheckUri && DocumentsContract.isDocumentUri(this, uri)) {
            if (Util.isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // A docId such as "primary:Movies/a.mp4" splits into "primary" and "Movies/a.mp4".
                // That gives the external storage directory plus "/Movies/a.mp4", and non-primary
                // volumes fall through to null.
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val type = split[0]

                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if (Util.isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                // The document id is parsed as a long; a non-numeric id throws
                // NumberFormatException, which onActivityResult catches.
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    id.toLong()
                )

                return Util.getDataColumn(this, contentUri, null, null)
            } else if (Util.isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val type = split[0]

                var contentUri: Uri? = null
                // A type other than image, video or audio leaves contentUri null when it is passed
                // to getDataColumn.
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }

                // Selects the row by the part after the colon, so "video:42" queries _id = 42.
                selection = "_id=?"
                selectionArgs = arrayOf(split[1])

                return Util.getDataColumn(this, contentUri, selection, selectionArgs)
            }
        }

        // Non-document URIs, and unmatched ones, return null so the caller falls back to
        // getPathNew.
        return null
    }


    private fun getPathNew(uri: Uri): String {
        var cursor: Cursor? = null
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        // Queries the DATA column of the picked URI itself, which holds the file path when the
        // provider supplies one.
        cursor = managedQuery(uri, projection, null, null, null)
        val column_index = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)// 文件路径列的索引
        cursor?.moveToFirst()// 将光标移至开头 ．
        // When no cursor or column is found, a FileNotFoundException is thrown.
        return column_index?.let { cursor?.getString(it) } ?: throw java.io.FileNotFoundException(uri.toString())
    }

    /**
     * Swaps the add button for the player and sets the thumbnail from a frame near 1 µs. It then
     * stores the duration and uploads a compressed frame from time 0 as the cover.
     */
    private fun setCover(path:String) {
        findViewById<ImageView>(R.id.ivAdd).visibility = View.GONE
        findViewById<JCVideoPlayerStandardAutoComplete>(R.id.videoView).visibility = View.VISIBLE
        val media = MediaMetadataRetriever()
        media.setDataSource(path)
        val bitmap =
            media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        media.release()
        findViewById<JCVideoPlayerStandardAutoComplete>(R.id.videoView).thumbImageView.setImageBitmap(bitmap)
        findViewById<JCVideoPlayerStandardAutoComplete>(R.id.videoView).setUp(path, 0,"")
        // Integer division truncates the milliseconds to whole seconds.
        videoTime = getLocalVideoDuration(path)/1000

        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(path)
        val bmp = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        retriever.release()
        // Cleared before the upload so that commit waits for this cover's URL rather than reusing
        // an earlier one.
        videoImage = ""
        // The string form of compressImage's result is passed as the local source for the upload.
        CosUtils.cosUpload(this , CosUtils.compressImage(bmp).toString() , "brivatec-feedvoider/"+ String.format("img_%d.jpg", System.currentTimeMillis()))
    }
    fun getLocalVideoDuration(videoPath: String): Int {
        return try {
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(videoPath)
                // If the duration is missing, toInt throws on null; the outer catch turns that,
                // and any setDataSource failure, into 0.
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toInt()
            } finally {
                mmr.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
