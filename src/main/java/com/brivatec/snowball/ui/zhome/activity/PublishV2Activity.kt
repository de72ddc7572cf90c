package com.brivatec.snowball.ui.zhome.activity

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zpublish.adapter.PublishPhotoAdapter
import com.brivatec.snowball.ui.zpublish.viewmodel.PublishViewModel
import com.brivatec.snowball.utils.CosUtils

/**
 * Publish a post: text plus the photos ("path" list, type "1004"; one photo, type "102") or the
 * video ("path", types "1005"/"103", or start()) handed in. Each file is uploaded through
 * CosUtils, whose URL comes back on "accessUrl"; once all are back the post goes out through
 * PublishViewModel (feed/publish). Photos picked in PicSelectActivity come on "picselect".
 * A video's first frame goes up with it as the post's cover (videoImg).
 */
class PublishV2Activity : BaseActivity() {

    companion object {
        /** Set while the @-people picker is open for this screen (see PeopleSelectActivity). */
        var aateFlag = false

        fun start(context: Context, path: String) {
            val intent = Intent(context, PublishV2Activity::class.java)
            intent.putExtra("path", path)
            intent.putExtra("type", "1005")
            context.startActivity(intent)
        }

        /** The picked item's Uri; a file Uri of an image is turned into its MediaStore Uri. */
        fun geturi(context: Context, intent: Intent?): Uri? {
            var uri = intent?.data ?: return null
            val type = intent.type
            if (uri.scheme == "file" && type != null && type.contains("image/")) {
                val path = uri.encodedPath?.let { Uri.decode(it) } ?: return uri
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.ImageColumns._ID),
                    "(" + MediaStore.Images.ImageColumns.DATA + "=?)", arrayOf(path), null
                )?.use {
                    if (it.moveToLast()) {
                        uri = Uri.parse("content://media/external/images/media/" + it.getInt(0))
                    }
                }
            }
            return uri
        }
    }

    private lateinit var viewModel: PublishViewModel
    private val photos = ArrayList<String>()
    private var video: String? = null
    private val uploaded = ArrayList<String>()
    private var uploading = false

    override fun getLayoutId(): Int {
        return R.layout.activity_publish_v2
    }

    override fun initLoading(): View? {
        return findViewById(R.id.vLoading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(PublishViewModel::class.java)
        when (intent.getStringExtra("type")) {
            "1004" -> intent.getStringArrayListExtra("path")?.let { photos.addAll(it) }
            "102" -> intent.getStringExtra("path")?.let { photos.add(it) }
            "1005", "103" -> video = intent.getStringExtra("path")
        }
        val adapter = PublishPhotoAdapter()
        findViewById<RecyclerView>(R.id.rvPhoto).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvPhoto).adapter = adapter
        adapter.notifyData(photos)
        viewModel.liveData.observe(this, Observer {
            photos.clear()
            photos.addAll(it)
            adapter.notifyData(photos)
        })
        if (photos.isNotEmpty()) viewModel.refreshLiveData(photos)
        LiveEventBus.get().with("picselect").observe(this, Observer {
            if (it is List<*>) viewModel.refreshLiveData(it.filterIsInstance<String>())
        })
        findViewById<TextView>(R.id.tvVideo).text = video ?: ""
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvPublish).setOnClickListener { publish() }

        LiveEventBus.get().with("accessUrl").observe(this, Observer {
            if (uploading && it is String) {
                uploaded.add(it)
                if (uploaded.size == (if (video != null) 2 else photos.size)) {
                    send()
                }
            }
        })
        viewModel.liveLoadingData.observe(this, Observer {
            if (it == true) showLoading() else hideLoading()
        })
        viewModel.livePublishData.observe(this, Observer {
            uploading = false
            if (it == true) {
                LiveEventBus.get().with("refresh_dynamic").postValue(true)
                finish()
            }
        })
    }

    private fun content() = findViewById<EditText>(R.id.etContent).text.toString().trim()

    private fun publish() {
        if (content().isEmpty() && photos.isEmpty() && video == null) {
            niceToast("请输入内容")
            return
        }
        uploaded.clear()
        uploading = true
        val files = video?.let { listOf(it) } ?: photos
        if (files.isEmpty()) {
            send()
            return
        }
        showLoading()
        files.forEachIndexed { i, path ->
            val key = if (video != null) "brivatec-feedvoider/img_%d.mp4" else "brivatec-feedimg/img_%d_$i.jpg"
            CosUtils.cosUpload(this, path, String.format(key, System.currentTimeMillis()))
        }
        // the video's first frame goes up with it as the post's cover, as UpLoadVideoActivity makes it
        video?.let {
            val retriever = MediaMetadataRetriever()
            val bmp = try {
                retriever.setDataSource(it)
                retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            } finally {
                retriever.release()
            }
            CosUtils.cosUpload(this, CosUtils.compressImage(bmp).toString(), String.format("brivatec-feedvoider/img_%d.jpg", System.currentTimeMillis()))
        }
    }

    private fun send() {
        // uploads finish in any order; each key ends in the photo's picked position (_i.jpg)
        // a video's cover is its .jpg
        val (cover, files) = uploaded.partition { video != null && it.endsWith(".jpg") }
        val urls = files.sortedBy { it.substringAfterLast('_').substringBefore('.').toLongOrNull() }.joinToString(",")
        viewModel.postPublishApi(
            content(),
            if (video == null) urls else "",
            if (video != null) urls else "",
            "", "0", "", "", "", cover.joinToString(",")
        )
    }
}
