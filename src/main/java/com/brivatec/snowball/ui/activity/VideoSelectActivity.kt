/*
 * Lets the user pick one video from device storage, preview it, and hand it on. Once read-storage
 * permission is confirmed, either at once or in onRequestPermissionsResult, ImageModel loads
 * folders, and the first folder's videos fill mData and a four-column grid. Tapping txt_pre
 * previews the adapter's current selection in VideoPreActivity. When that preview returns
 * RESULT_OK, the static fromPublish flag decides the next step: post the selection on the
 * LiveEventBus key "selectvido" or open PublishV2Activity with its path. The screen then finishes.
 */
package com.brivatec.snowball.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.viewmodel.VideoSelectViewModel
import com.brivatec.snowball.ui.widget.photo.EntityVideo
import com.brivatec.snowball.ui.widget.photo.Folder
import com.brivatec.snowball.ui.widget.photo.ImageModel
import com.brivatec.snowball.ui.widget.photo.VideoAdapter
import com.brivatec.snowball.ui.zhome.activity.PublishV2Activity
import kotlinx.android.synthetic.main.activity_video_select.*

class VideoSelectActivity : AppCompatActivity() {

    // Created only after folders load, which is why the txt_pre handler checks isInitialized.
    private lateinit var adapter: VideoAdapter
    // Shared with the adapter; setFolder clears and refills this same list.
    private val mData = ArrayList<EntityVideo>()

    private lateinit var mViewModel: VideoSelectViewModel
    internal lateinit var mFolder: Folder

    companion object {
        /**
         * Static, so the value set by start applies to every later instance until start is called
         * again.
         */
        var fromPublish = false

        fun start(context: Context, fromP : Boolean? = false) {
            // A null argument counts as false.
            fromPublish = fromP ?: false
            context.startActivity(Intent(context, VideoSelectActivity::class.java))
        }

    }
    /**
     * video list
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_select)
        mViewModel = ViewModelProviders.of(this).get(VideoSelectViewModel::class.java)
        permissionStore()
        txt_pre.setOnClickListener {
            // Covers both cases: no folder loaded yet, and nothing selected.
            if (!::adapter.isInitialized || null == adapter.getSelect()) {
                Toast.makeText(this, "请选择视频", Toast.LENGTH_SHORT).show()
            } else {
                adapter.getSelect()?.path?.let {
                    // Launched for a result, so onActivityResult below receives REQUEST_VIDEO.
                    VideoPreActivity.startActivity(this, it)
                }
            }
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    /**
     * permission
     */
    private fun permissionStore() {
        // Only read permission is checked, but both read and write are requested under code 115
        // when it is missing.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadVideoForSDCard()
        } else {
            requestPermissions(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                ), 115
            )
        }
    }

    /**
     * load video
     */
    fun loadVideoForSDCard() {
        ImageModel.loadVideoForSDCard(this, object : ImageModel.DataCallback {
            override fun onSuccess(folders: ArrayList<Folder>) {
                // Expects at least one folder, and index 0 is read before switching threads.
                mFolder = folders[0]
                // The views are touched on the UI thread.
                runOnUiThread {
                    if (folders[0] != null) {
                        setFolder(folders[0])
                    }
                }
            }

        })
    }

    /**
     * permision
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 115) {
            // Loading happens only if every requested permission was granted; a denial leaves the
            // grid empty with no retry.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                loadVideoForSDCard()
            }
        }
    }

    /**
     * list
     */
    private fun initRecyclerView(list: ArrayList<EntityVideo>) {
        adapter = VideoAdapter(list)
        rv_list.layoutManager = GridLayoutManager(this, 4)
        rv_list.adapter = adapter
    }

    /**
     * folder set
     */
    internal fun setFolder(folder: Folder?) {
        if (folder == null)
            return
        mData.clear()
        if (folder.videos != null) {
            mData.addAll(folder.videos)
        }
        // Each call builds a new adapter, so any previous selection is dropped.
        initRecyclerView(mData)
    }

    /**
     * back
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, or a cancelled preview, go to super and keep this screen open.
        if (requestCode == VideoPreActivity.REQUEST_VIDEO && resultCode == Activity.RESULT_OK) {
            if (null != adapter.getSelect()) {
                if (fromPublish) {
                    // Observers of "selectvido" receive the selected EntityVideo itself, not just
                    // its path.
                    LiveEventBus.get().with("selectvido").postValue(adapter.getSelect())
                } else {
                    adapter.getSelect()?.let { PublishV2Activity.start(this, it.path) }
                }
            }
            // Finishes after a confirmed preview even if nothing is selected.
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
