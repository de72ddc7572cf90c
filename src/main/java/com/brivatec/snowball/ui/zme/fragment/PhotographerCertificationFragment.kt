/*
 * Runs the photographer certification screen. It loads the user's current verification record
 * through the view model, then fills the form and locks or unlocks it according to the record's
 * verify status. It also lets the user pick an ID photo, crop it and upload it before submitting.
 * Photo selection is a chain of activity results: the action sheet starts the camera or the
 * gallery, either result feeds the crop activity, and the crop result is uploaded and previewed in
 * ivAdd. The uploaded image address arrives separately as a String on the accessUrl event channel,
 * and commitInfo refuses to submit until it is set.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.annotation.SuppressLint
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
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.PhotographerCertificationResult
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.dialog.ActionSheetDialog
import com.brivatec.snowball.ui.widget.UriToPathUtil
import com.brivatec.snowball.utils.CosUtils
import com.brivatec.snowball.utils.Util

import kotlinx.android.synthetic.main.photographer_certification_fragment.*

import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date

class PhotographerCertificationFragment : BaseFragment() {

    companion object {
        fun newInstance() = PhotographerCertificationFragment()
    }

    /**
     * The three request codes let onActivityResult tell the camera, gallery and crop results
     * apart; they must stay distinct.
     */
    private val REQUEST_PHOTO = 1
    private val REQUEST_CAMERA = 2
    private val REQUEST_PICKED = 3

    private var userIconBmp: Bitmap? = null
    /**
     * Holds the MediaStore row inserted by takePhoto, so a camera result without a data Uri can
     * still be cropped.
     */
    private var photoUri: Uri? = null
    /**
     * Stays empty until a String is posted on the accessUrl channel; commitInfo treats empty as
     * "no ID photo uploaded".
     */
    var accessUrl = ""
    private lateinit var viewModel: PhotographerCertificationViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.photographer_certification_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model must be assigned before initBus observes its LiveData; the fetch can
        // start first because LiveData delivers its latest value to a later observer.
        viewModel = ViewModelProviders.of(this).get(PhotographerCertificationViewModel::class.java)
        viewModel.getDataPhotographerCertification()
        initBus()
        initListener()
    }

    override fun initLoading(): View? {
        return view?.findViewById(R.id.loading)
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        ivBack.setOnClickListener {
            (context as Activity).finish()
        }
        // Name and phone come from the cached user in the repository; with no user, both fields
        // get null text.
        editNickName.text = SnowApp.instance.mDataRepository.user?.nickName
        editPhone.text = SnowApp.instance.mDataRepository.user?.phone
        ivAdd.setOnClickListener {
            //上传身份证
            selector_photographic()
        }
        editInfo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    // Shows the current length against the 300-character limit, for example 12
                    // typed characters give "12/300字".
                    countInfo.text = "${it.length}/300字"
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
        tvCommit.setOnClickListener {
            commitInfo()
        }
        tvPolicy.setOnClickListener {
            context?.apply {
                WebActivity.start(this, "http://www.company.example/xuke.html","摄影师入驻须知")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initBus() {
        // Maps the verify status to the form state. 0 is a fresh form, 3 is a rejected record that
        // stays editable, and 1 (pending) and 2 (approved) fill and lock the form. Any other value
        // changes nothing.
        viewModel.getPhotographerCertificationInfo.observe(this, androidx.lifecycle.Observer {
            when {
                it.data.verify == 0 -> {
                    tvCommit.text = "提交"
                    setFouce(2)
                }
                it.data.verify == 3 -> {
                    initData(it.data,3)
                    tvCommit.text = "重新提交"
                    setFouce(2)
                }
                it.data.verify == 1 -> {
                    initData(it.data,1)
                    tvCommit.text = "审核中"
                    setFouce(1)
                }
                it.data.verify == 2 -> {
                    initData(it.data,2)
                    tvCommit.text = "认证成功"
                    setFouce(1)
                }
            }
        })
        // The value is taken only when it is a String, so other payloads on this channel leave
        // accessUrl unchanged.
        LiveEventBus.get().with("accessUrl").observe(this, androidx.lifecycle.Observer<Any> {
            if (it is String) {
                accessUrl = it
            }
        })
        // Every emission is treated as a successful submit: the loading view shown by commitInfo
        // is hidden and the screen closes.
        viewModel.commtitState.observe(this, androidx.lifecycle.Observer {
            context?.niceToast("提交成功")
            hideLoading()
            tvCommit.text = "审核中"
            setFouce(1)
            (context as Activity).finish()
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initData(data: PhotographerCertificationResult.PhotographerCertificationData, flag: Int) {
        // A rejected record (flag 3) only shows the reason from spare1; the saved field values are
        // not filled back in, so the user re-enters them.
        if (flag == 3){
            tvReason.visibility = View.VISIBLE
            // Alpha 200 out of 255 makes the reason banner's background partly see-through.
            tvReason.background.alpha = 200
            tvReason.text = "认证失败"+"${data.spare1}"
        }else{
            // Previous ID photo is shown only when cardPositive is non-null.
            data?.cardPositive?.apply {
                val cardPositive = this
                ivAdd.loadPic(cardPositive)
            }
            editName.setText(data.realName)
            editInfo.setText(data.careerExperience)
            editCard.setText("${data.cardId}")
            editCameraModel.setText(data.photoModel)
            editGround.setText(data.permanentSite)
        }
    }

    private fun commitInfo() {
        // Checks run in a fixed order, and the first failing one shows its toast and stops, so
        // only one message appears per tap.
        if (accessUrl.isEmpty()) {
            context?.niceToast("请上传身份证照片")
            return
        }
        if (editName.text.isEmpty()) {
            context?.niceToast("请输入真实姓名")
            return
        }
        if (editCard.text.isEmpty()) {
            context?.niceToast("请输入身份证号")
            return
        }
        // The ID number is trimmed before validation and again before sending, so surrounding
        // spaces never fail the check or reach the server.
        if (!Util.isIDNumber(editCard.text.trim().toString())) {
            context?.niceToast("请输入正确的身份证号")
            return
        }
        if (editInfo.text.isEmpty()) {
            context?.niceToast("请您简要描述您的个人拍摄经验或获奖经历经")
            return
        }
        if (editCameraModel.text.isEmpty()) {
            context?.niceToast("请输入相机型号")
            return
        }
        if (editGround.text.isEmpty()) {
            context?.niceToast("请输入经常出没雪场")
            return
        }
        // The loading view is hidden only in the commtitState observer.
        showLoading()
        viewModel.commitPhotographerCertification(accessUrl,editName.text.toString(),editCard.text.trim().toString(),editInfo.text.toString(),editCameraModel.text.toString(),editGround.text.toString())
    }

    /**
     * Flag 1 disables every input and the submit button; flag 2 enables them all; any other value
     * leaves them as they are.
     */
    fun setFouce(flag: Int) {
        if (flag == 1) {
            editName.isEnabled = false
            editInfo.isEnabled = false
            editCard.isEnabled = false
            editCameraModel.isEnabled = false
            editPhone.isEnabled = false
            editGround.isEnabled = false
            ivAdd.isEnabled = false
            tvCommit.isEnabled = false
        } else if (flag == 2) {
            editName.isEnabled = true
            editInfo.isEnabled = true
            editCard.isEnabled = true
            editCameraModel.isEnabled = true
            editPhone.isEnabled = true
            editGround.isEnabled = true
            ivAdd.isEnabled = true
            tvCommit.isEnabled = true
        }
    }

    // 选择照片的方式
    private fun selector_photographic(){
        val dialog = ActionSheetDialog(context)
        val cameraItem = dialog.SheetItem(
            context?.getString(R.string.camera),
            ActionSheetDialog.SheetItemColor.Black,
            ActionSheetDialog.OnSheetItemClickListener {
                // Both sheet options require mounted external storage, because the crop output is
                // written there.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    takePhoto()
                } else {
                    context?.niceToast("未检测到SD卡")
                }
            }
        )
        val albumItem = dialog.SheetItem(
            context?.getString(R.string.photo_album),
            ActionSheetDialog.SheetItemColor.Black,
            ActionSheetDialog.OnSheetItemClickListener {
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    invokePhoto()
                } else {
                    context?.niceToast("未检测到SD卡")
                }
            }
        )
        dialog.addSheetItem(cameraItem)
        dialog.addSheetItem(albumItem)
        dialog.builder().show()
    }

    // 拍照方式
    fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The title has underscore-separated fields down to the second, so shots taken in
        // different seconds get different titles.
        val sdf = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
        val fileName = sdf.format(Date())
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, fileName)
        // Inserting the row first gives the camera a content Uri to write into through
        // EXTRA_OUTPUT; photoUri is null if there is no context.
        photoUri =
            context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    // 选择照片
    fun invokePhoto() {
        val innerIntent = Intent(Intent.ACTION_PICK, null)
        innerIntent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        // When no app handles the pick intent, nothing happens and no message is shown.
        try {
            startActivityForResult(innerIntent, REQUEST_PHOTO)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Set by getCropImageIntent and read when the crop result returns: filePath as a file Uri for
     * the preview and imageAbsolutePath for the upload.
     */
    private var filePath: String? = null
    private var imageAbsolutePath: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                var uri: Uri? = null

                // The Uri returned by the camera is preferred; when there is none, the row
                // inserted in takePhoto is used instead.
                if (data != null && data.data != null) {
                    uri = data.data
                }

                if (uri == null) {
                    if (photoUri != null) {
                        uri = photoUri
                    }
                }
                uri?.apply {
                    try {
                        doCropPhoto(this)
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }
        } else if (requestCode == REQUEST_PHOTO) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val uri = data.data ?: return
                val path = uri.path ?: ""
                // GIFs, detected by path suffix or by the resolver's MIME type, are not sent to
                // crop, so they are never uploaded.
                if (path.endsWith(".gif") || context?.contentResolver?.getType(uri) == "image/gif") {
                } else {
                    try {
                        doCropPhoto(uri)
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }
        } else if (requestCode == REQUEST_PICKED) {
            if (resultCode == Activity.RESULT_OK) {
                // This step relies on filePath and imageAbsolutePath still holding the values set
                // when this crop was started.
                try {
                    // Uploads under a millisecond-timestamp key, for example
                    // "brivatec-idcardimg/img_1000.jpg" for time 1000.
                    CosUtils.cosUpload(context,imageAbsolutePath,"brivatec-idcardimg/" + String.format("img_%d.jpg", System.currentTimeMillis()))

                    //设置图片
                    userIconBmp = activity?.contentResolver?.openInputStream(
                            Uri.parse(
                                filePath
                            )
                        )?.use { BitmapFactory.decodeStream(it) }
                    // The decoded bitmap is handed to Glide for ivAdd, replacing the add-photo
                    // image with the cropped picture.
                    context?.apply {
                        GlideApp.with(this)
                            .load(userIconBmp)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(ivAdd)
                    }

                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }

            }
        }
    }

    //调用图片剪辑程序
    fun doCropPhoto(uri: Uri) {
        // Building the intent also records the output paths, so it must run before the crop starts
        // for each photo.
        val intent = getCropImageIntent(uri)
        try {
            startActivityForResult(intent, REQUEST_PICKED)
        } catch (e: ActivityNotFoundException) {
        }
    }

    private fun getCropImageIntent(uri: Uri): Intent {
        // Uses the crop action name handled by the system camera or gallery app; if no app handles
        // it, doCropPhoto swallows the exception and the flow ends quietly.
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")  // uri是已经选择的图片Uri
        intent.putExtra("crop", "true")
        // Crop frame ratio is 8:5, matching the output image of 168×105 pixels.
        intent.putExtra("aspectX", 8)        // 裁剪框比例
        intent.putExtra("aspectY", 5)
        intent.putExtra("outputX", 168)     // 输出图片大小
        intent.putExtra("outputY", 105)
        val sdcard = Environment.getExternalStorageDirectory()
        filePath = "file://" + sdcard.path + "/" + System.currentTimeMillis() + ".jpg"
        val uritempFile = Uri.parse(filePath)
        // The absolute path is resolved from the same Uri the crop writes to, so the upload reads
        // the cropped file.
        imageAbsolutePath = UriToPathUtil.getImageAbsolutePath(context, uritempFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile)
        // Asks the crop activity to write JPEG, matching the .jpg name in filePath and in the
        // upload key.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        return intent
    }
}
