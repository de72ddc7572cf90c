/*
 * Shows a shareable trajectory card and lets the user add a photo to it. onActivityCreated decodes
 * a map screenshot from the URI passed in the arguments and shows its middle strip. initData fills
 * the statistics from the companion's mData. tvShare saves a screenshot of the scroll view. The
 * photo flow runs in steps: ivAdd opens an action sheet, takePhoto or invokePhoto starts an
 * activity, onActivityResult sends the image to a crop activity, and the crop result is decoded
 * from filePath and shown. photoUri and filePath carry state from the step that starts an activity
 * to the step that handles its result.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.setTextFont
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.extension.toTimeYMDHMS
import com.brivatec.snowball.net.data.TrajectoryDetailResult
import com.brivatec.snowball.ui.dialog.ActionSheetDialog
import com.brivatec.snowball.ui.widget.UriToPathUtil
import com.brivatec.snowball.ui.ztrajectory.viewmodel.TrajectoryShareViewModel
import com.brivatec.snowball.ui.ztrajectory.widget.ScreenShotsUtils

import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date

/**
 *@chineseName : 分享图片
 */

class TrajectoryShareFragment : Fragment() {

    private var viewModel: TrajectoryShareViewModel? = null

    companion object {
        const val FILEPATH = "filePath"
        /**
         * Lives in the companion object, so every instance shares one value. The most recent
         * newInstance call decides what initData shows.
         */
        var mData: TrajectoryDetailResult.Data? = null

        /**
         * Only filePath goes into the arguments Bundle. The data object is stored in the shared
         * mData, not in the Bundle.
         */
        fun newInstance(filePath: String, data: TrajectoryDetailResult.Data) = TrajectoryShareFragment().apply {
            mData = data
            arguments = Bundle().apply {
                putString(FILEPATH, filePath)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.project.snowballs.snowballs.R.layout.trajectory_share_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(this).get(TrajectoryShareViewModel::class.java)

        // The FILEPATH entry is read as a content or file URI string and opened through the
        // activity's ContentResolver.
        arguments?.let { bundle ->
            if (bundle.get(FILEPATH) != null) {
                try {
                    var bitmap = activity?.contentResolver?.openInputStream(Uri.parse(bundle.get(FILEPATH).toString())).use { BitmapFactory.decodeStream(it) }
                    // This is integer arithmetic, and the division runs first. For example, a
                    // screen width of 1080 and a bitmap of 1080×1920 gives 1×1920 = 1920. A bitmap
                    // 720 wide and 1280 high gives 1080/720 = 1, times 1280 = 1280.
                    val height = screenWidth(context!!) / bitmap.width * bitmap.height
                    // Keeps a strip of screen width that starts a quarter of the way down and is
                    // half of height tall. With height 1920, it covers rows 480 to 1439.
                    // createBitmap throws if this region falls outside the decoded bitmap, and
                    // only FileNotFoundException is caught here.
                    bitmap = Bitmap.createBitmap(bitmap, 0, height / 4, screenWidth(context!!), height / 2)
                    // The ImageView's height is set to the strip's pixel height before the bitmap
                    // is assigned.
                    val lp = requireView().findViewById<ImageView>(R.id.ivMap).layoutParams
                    lp.height = bitmap.height
                    requireView().findViewById<ImageView>(R.id.ivMap).layoutParams = lp

                    requireView().findViewById<ImageView>(R.id.ivMap).setImageBitmap(bitmap)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
        }

        // The cast assumes the fragment is attached to an Activity; tapping back then closes the
        // whole activity.
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
        requireView().findViewById<ImageView>(R.id.ivCode).loadPic("https://downloads.example/Download/APPdown.png")

        requireView().findViewById<TextView>(R.id.tvShare).setOnClickListener {
            // Renders the scLLow ScrollView into a bitmap, compresses it and saves it through
            // ScreenShotsUtils.
            ScreenShotsUtils.savePic(ScreenShotsUtils.compressImage(ScreenShotsUtils.getBitmapByView(requireView().findViewById<ScrollView>(R.id.scLLow))))
        }

        // initData reads views through requireView, so it can only run after onCreateView has
        // returned a view.
        initData()

        requireView().findViewById<ImageView>(R.id.ivAdd).setOnClickListener {
            selector_photographic()
        }
    }

    /**
     * Does nothing if mData or its recordSheet is null.
     */
    private fun initData() {
        mData?.recordSheet?.headImage?.let {
            loadAvatarRound(requireView().findViewById<ImageView>(R.id.ivHead), it, 25)
        }

        mData?.recordSheet?.let {
            requireView().findViewById<TextView>(R.id.txtName).text = it.siteName
            requireView().findViewById<TextView>(R.id.tvName).text = it.nickName
            // If startTime is null, 0L is formatted instead.
            requireView().findViewById<TextView>(R.id.tvTime).text = requireView().findViewById<TextView>(R.id.tvTime).toTimeYMDHMS(it.startTime ?: 0L)
            //heart 白板
            context?.let { cxt ->
                setTextFont(cxt, requireView().findViewById(R.id.tvHeartRate), "--")
            }

            context?.let { cxt ->
                setTextFont(cxt, requireView().findViewById(R.id.tvMileage), it.recordDistance.toString())
            }
            context?.let { cxt ->
                setTextFont(cxt,requireView().findViewById(R.id.tvRecord),context?.toRunTime(it.timeLength!!.toInt()).toString())
            }
            context?.let { cxt ->
                setTextFont(cxt,requireView().findViewById(R.id.tvNumber),it.cableCarCount.toString())
            }

            context?.let { cxt ->
                setTextFont(cxt,requireView().findViewById(R.id.tvSpeed),it.speedMax?.toInt().toString())
            }

            context?.let { cxt ->
                setTextFont(cxt,requireView().findViewById(R.id.tvDivide),it.siteDrop?.toInt().toString())
            }

            context?.let { cxt ->
                setTextFont(cxt,requireView().findViewById(R.id.tvPo),it.avgSlope?.toDouble().toString())
            }

            context?.let { cxt ->
                setTextFont(cxt,requireView().findViewById(R.id.tvHeight),it.altitude?.toInt().toString())
            }

        }

    }

    /**
     * Both sheet items first require external storage to be in the MEDIA_MOUNTED state; otherwise
     * they only show a toast.
     */
    private fun selector_photographic() {
        ActionSheetDialog(context).let { dialog ->
            val item1 = dialog.SheetItem(context?.getString(R.string.camera), ActionSheetDialog.SheetItemColor.Black, ActionSheetDialog.OnSheetItemClickListener { which ->
                if (Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED) {
                    takePhoto()
                } else {
                    context?.niceToast("未检测到SD卡")
                }
            })

            val item2 = dialog.SheetItem(context?.getString(R.string.photo_album), ActionSheetDialog.SheetItemColor.Black, ActionSheetDialog.OnSheetItemClickListener { which ->
                if (Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED) {
                    invokePhoto()
                } else {
                    context?.niceToast("未检测到SD卡")
                }
            })
            dialog.addSheetItem(item1)
            dialog.addSheetItem(item2)
            dialog.builder().show()
        }

    }

    /**
     * These request codes route each result in onActivityResult. Camera and gallery results go to
     * cropping, and REQUEST_PICKED marks the crop result.
     */
    private val REQUEST_PHOTO = 1
    private val REQUEST_CAMERA = 2
    private val REQUEST_PICKED = 3
    private var userIconBmp: Bitmap? = null

    /**
     * Inserts a MediaStore image entry titled with the current timestamp and passes its URI as
     * EXTRA_OUTPUT. The camera writes the photo there, and the URI is kept in photoUri for
     * onActivityResult.
     */
    fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val format = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
        val filename = format.format(Date())
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, filename)
        // If the context is null, photoUri becomes null and the camera receives no output URI.
        photoUri = context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    /**
     * If no activity can handle the pick intent, the exception is swallowed and nothing happens.
     */
    fun invokePhoto() {
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        try {
            startActivityForResult(intent, REQUEST_PHOTO)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * photoUri is written by takePhoto, and filePath is written by getCropImageIntent. Both are
     * read later in onActivityResult.
     */
    private var photoUri: Uri? = null
    private var filePath: String? = null
    private var imageAbsolutePath: String ?= null

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // For the camera, the URI in the returned intent is used first. If it is missing, the
        // photoUri prepared in takePhoto is used.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                var photo: Uri? = null
                if (intent != null)
                    if (intent.data != null) {
                        photo = intent.data
                    }
                if (photo == null && photoUri != null) {
                    photo = photoUri
                }
                if (photo != null) {
                    // Any exception while starting the crop is caught and dropped.
                    try {
                        doCropPhoto(photo)
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }
        } else if (requestCode == REQUEST_PHOTO) {
            // For the gallery, a missing intent or data URI ends handling without any feedback.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                val uri = intent.data ?: return
                val filename = uri.path
                // GIFs are rejected by path suffix or MIME type and never reach cropping.
                if (filename?.endsWith(".gif") == true || context?.contentResolver?.getType(uri) == "image/gif") {
                    return
                }
                try {
                    doCropPhoto(intent.data!!)
                } catch (e: Exception) {
                    e.message
                }
            }
        } else if (requestCode == REQUEST_PICKED) {
            // The crop activity was told to write to filePath, so the result image is read from
            // that URI rather than from the returned intent.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    val bitmap = activity?.contentResolver?.openInputStream(Uri.parse(filePath))?.use { BitmapFactory.decodeStream(it) }
                    userIconBmp = bitmap
                    if (context != null) {
                        // Shows the cropped bitmap in iv and hides the ivAdd button, so only one
                        // added photo is shown at a time.
                        GlideApp.with(context!!).load(userIconBmp).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(requireView().findViewById<ImageView>(R.id.iv))
                        requireView().findViewById<ImageView>(R.id.ivAdd).visibility = View.GONE
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Calling getCropImageIntent also overwrites filePath, so the REQUEST_PICKED branch reads the
     * file from the latest crop request.
     */
    fun doCropPhoto(uri: Uri) {
        val intent = getCropImageIntent(uri)
        try {
            startActivityForResult(intent, REQUEST_PICKED)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Builds a crop request with a 3:2 aspect ratio and a 375×232 output size, written as JPEG.
     */
    private fun getCropImageIntent(photoUri: Uri): Intent {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(photoUri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 3)
        intent.putExtra("aspectY", 2)
        intent.putExtra("outputX", 375)
        intent.putExtra("outputY", 232)
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        // currentTimeMillis makes a new file name for each crop request.
        filePath = "file://" + externalStorageDirectory.path + "/" + System.currentTimeMillis() + ".jpg"
        val uritempFile = Uri.parse(filePath)
        imageAbsolutePath = UriToPathUtil.getImageAbsolutePath(context, uritempFile)
        intent.putExtra("output", uritempFile)
        intent.putExtra("outputFormat", android.graphics.Bitmap.CompressFormat.JPEG.toString())
        return intent
    }
}
