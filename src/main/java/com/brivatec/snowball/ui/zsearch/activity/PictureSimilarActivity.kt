/*
 * Lets the user take a photo with the live camera preview or pick one from the gallery, sends it
 * through the system crop screen, submits the cropped file to the view model and shows similar
 * pictures in a popup grid. A camera shot is decoded, rotated by mOrientation, saved as a JPEG and
 * then handed to doCropPhoto, the same step a gallery pick goes through. getCropImageIntent picks
 * the crop output file and stores its path in imageAbsolutePath. The REQUEST_PICKED result later
 * reads that path, so each crop must be launched through that method. Camera preview runs only
 * between onResume and onPause.
 */
package com.brivatec.snowball.ui.zsearch.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.PictureSimilarResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.widget.CameraSurfaceView
import com.brivatec.snowball.ui.widget.UriToPathUtil
import com.brivatec.snowball.ui.zgroup.adapter.PhotoSimilarAdapter
import com.brivatec.snowball.ui.zsearch.viewmodel.PictureSimilarViewModel
import com.brivatec.snowball.utils.CameraUtils
import com.brivatec.snowball.utils.ImageUtils
import com.zyyoona7.popup.EasyPopup

import java.io.BufferedOutputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class PictureSimilarActivity : BaseActivity() {

    /**
     * The two request codes let onActivityResult tell a gallery pick from a crop result, so they
     * must stay distinct.
     */
    private val REQUEST_PHOTO = 0x001    //访问相册
    private val REQUEST_PICKED = 0x003    //访问相册并裁剪
    /**
     * Only the most recent crop's output path is kept here. A second crop launched before the
     * first returns overwrites it.
     */
    private var imageAbsolutePath: String? = null

    private var mTypePop: EasyPopup? = null
    var listData = ArrayList<PictureSimilarResult.PictureSimilarData>()
    private lateinit var viewModel: PictureSimilarViewModel

    private var filePath: String? = null


    companion object {
        var camera: Camera? = null
        /**
         * Rotation applied to captured bitmaps. It lives in the companion, so it is shared by
         * every instance of this activity.
         */
        var mOrientation = 0

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PictureSimilarActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_picture_similar

    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel is lateinit, so initBus must run after this assignment or the observe call
        // throws.
        viewModel = ViewModelProviders.of(this).get(PictureSimilarViewModel::class.java)
        initView()
        initListener()
        initBus()


    }

    private fun initBus() {
        // The observer fires for each pictureData value while the activity is started. An empty
        // list shows a "no similar picture matched" toast instead of the popup.
        viewModel.pictureData.observe(this, Observer {
            if (it.data.size > 0)
                showSkiResorts(it.data)
            else
                niceToast("暂无匹配到相似图片")
        })
    }

    private fun initView() {
        // Computed once for the camera in use at creation. switchCamera recomputes it.
        mOrientation = CameraUtils.calculateCameraPreviewOrientation(this)
    }

    override fun onResume() {
        super.onResume()
        // Preview start and stop are paired with resume and pause, so the camera is not previewing
        // while the activity is in the background.
        CameraUtils.startPreview()
    }

    override fun onPause() {
        super.onPause()
        CameraUtils.stopPreview()
    }

    private fun initListener() {
        findViewById<Button>(R.id.btn_take_photo).setOnClickListener {
            takePicture()
        }
        //切换摄像头按钮点击事件
        findViewById<ImageView>(R.id.title_btn_black).setOnClickListener {
            switchCamera()

        }
        findViewById<ImageView>(R.id.btn_black).setOnClickListener {
            finish()
        }
        //访问相册
        findViewById<ImageView>(R.id.iv_album).setOnClickListener {
            // The gallery is opened only when external storage is mounted. Otherwise a "no SD card
            // detected" toast is shown.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                invokePhoto()
            } else {
                niceToast("未检测到SD卡")
            }
        }
        findViewById<ImageView>(R.id.ivHistoricalRecord).setOnClickListener {
            PhotoHistorySerachActivity.startActivity(this)
        }
        findViewById<ImageView>(R.id.ivHelp).setOnClickListener {
            // Despite its name, createMonthNums shows the help popup.
            createMonthNums()
        }
    }

    /**
     * 拍照按钮点击事件
     */
    private fun takePicture() {
        // The shutter callback is empty and no raw callback is passed, so only the JPEG callback
        // below handles the data.
        CameraUtils.takePicture(Camera.ShutterCallback {

        }, null, Camera.PictureCallback { data, camera ->
            CameraUtils.startPreview()
            // decodeByteArray returns null for undecodable data. In that case nothing is saved and
            // no crop starts.
            var bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            if (bitmap != null) {
                bitmap = ImageUtils.getRotatedBitmap(bitmap, mOrientation)
                val time = System.currentTimeMillis()
                // The file name is the current time in milliseconds, which keeps successive shots
                // from overwriting each other.
                val path = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/" + time + ".jpg"
                val uritempFile = Uri.parse("file://$path")
                try {
                    // use closes both streams even when compress or flush throws. JPEG quality 100
                    // keeps the saved file at full quality.
                    FileOutputStream(path).use { out ->
                        BufferedOutputStream(out).use { bos ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                            bos.flush()
                        }
                    }
                    // The crop starts only after the file was fully written. An IOException skips
                    // the crop and only prints the trace.
                    doCropPhoto(uritempFile)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            CameraUtils.startPreview()
        })

    }

    /**
     * 切换相机，当手机有多个摄像头时，可以有这功能
     */
    private fun switchCamera() {
        // Subtracting from 1 toggles between camera ids 0 and 1: 0 becomes 1 and 1 becomes 0.
        val id = 1 - CameraUtils.getCameraID()
        CameraUtils.switchCamera(id, findViewById<CameraSurfaceView>(R.id.surfaceView).holder)
        // The new camera may have a different sensor orientation, so the rotation is recalculated.
        mOrientation = CameraUtils.calculateCameraPreviewOrientation(this)
    }


    // 访问相册
    fun invokePhoto() {
        // If no app handles ACTION_PICK, the exception is swallowed and the tap does nothing.
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        try {
            startActivityForResult(intent, REQUEST_PHOTO)
        } catch (e: ActivityNotFoundException) {
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The !! operators throw if the returned intent carries no URI or the URI has
                    // no path.
                    val uri = data.data!!
                    val picPath = uri.path!!
                    // GIFs are rejected, judged either by the path suffix or by the MIME type the
                    // resolver reports.
                    if (picPath.endsWith(".gif") || contentResolver.getType(uri) == "image/gif") {
                        return
                    }
                    try {
                        doCropPhoto(uri)
                    } catch (e: Exception) {
                        e.message
                    }

                }

            }
        } else if (requestCode == REQUEST_PICKED && resultCode == Activity.RESULT_OK) {//剪切回来

            try {

                // The path comes from getCropImageIntent. If it is null, toString passes the text
                // "null".
                viewModel.commitPicture(imageAbsolutePath.toString())
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Both the camera flow and the gallery flow end here.
     */
    fun doCropPhoto(uri: Uri) {
        val intent = getCropImageIntent(uri)
        try {
            startActivityForResult(intent, REQUEST_PICKED)
        } catch (e: ActivityNotFoundException) {
        }

    }

    private fun getCropImageIntent(uri: Uri): Intent {
        // 调用系统中自带的图片剪裁
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        // Aspect 1:1 with a 300x300 output gives a square crop.
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        // The crop output goes to the root of external storage, again named by the current time in
        // milliseconds.
        filePath = "file://" + externalStorageDirectory.path + "/" + System.currentTimeMillis() + ".jpg"
        val uritempFile = Uri.parse(filePath)
        // The absolute path is resolved before the crop runs and kept for the REQUEST_PICKED
        // branch.
        imageAbsolutePath = UriToPathUtil.getImageAbsolutePath(this, uritempFile)
        // EXTRA_OUTPUT tells the crop app to write the result to this URI rather than returning a
        // bitmap.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        return intent
    }

    private fun showSkiResorts(data: ArrayList<PictureSimilarResult.PictureSimilarData>) {
        // Each call builds a new popup sized to the full screen, dimmed to 0.5, that closes on an
        // outside touch.
        val mJubaoPop =
            EasyPopup.create().setContentView(this, R.layout.pop_photo_similar_long, screenWidth(this), screenHeight(this))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply()
        mJubaoPop.findViewById<ImageView>(R.id.close).setOnClickListener { mJubaoPop.dismiss() }
        val recycle = mJubaoPop.findViewById<RecyclerView>(R.id.recycle)
        // The results are laid out in a vertical grid of three columns.
        recycle.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        val adapter = PhotoSimilarAdapter(data, 1)
        recycle.adapter = adapter
        val root = findViewById<FrameLayout>(R.id.container)
        mJubaoPop.showAtAnchorView(root, 4, 0, 0, 0)
    }

    /**
     * A new popup is created on each call and replaces mTypePop. The tvKnow listener reads
     * mTypePop when clicked, so it dismisses the newest popup.
     */
    private fun createMonthNums() {
        val inflate = LayoutInflater.from(this)
        val root = inflate.inflate(R.layout.pop_help_photo_similar_long, null)
        root.findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            mTypePop?.dismiss()
        }
        mTypePop = EasyPopup.create()
            .setContentView(root)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setWidth((resources?.displayMetrics?.widthPixels!!.toFloat()
                        - 80 * resources?.displayMetrics?.density!!).toInt())
            .apply()
        mTypePop?.showAtAnchorView(findViewById<FrameLayout>(R.id.container), 0, 0, 0, 0)
    }


}
