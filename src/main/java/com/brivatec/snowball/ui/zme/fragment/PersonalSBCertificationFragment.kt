/*
 * Runs a personal certification form. On activity creation it requests the existing review record
 * and the list of field labels from the view model, then fills the form and locks or unlocks it
 * according to the review state. An ID card photo comes from the camera or the gallery and always
 * passes through a crop step; the cropped file is uploaded with CosUtils and shown in ivAdd.
 * Commit validates the fields and submits them through the view model, and a 60-second timer
 * throttles the verification code button. The picker flow keeps photoUri, filePath and
 * imageAbsolutePath in fields: they are written before each activity launch and read back in
 * onActivityResult.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.SBGetExamineResult
import com.brivatec.snowball.net.data.VideoLabelResult
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.dialog.ActionSheetDialog
import com.brivatec.snowball.ui.widget.UriToPathUtil
import com.brivatec.snowball.ui.zme.activity.PersonalSBCertificationActivity
import com.brivatec.snowball.ui.zme.activity.SnowBallsCertifiCationActivity
import com.brivatec.snowball.ui.zme.adapter.MyArrayAdapter
import com.brivatec.snowball.ui.zme.viewmodel.PersonalSbcertificationViewModel
import com.brivatec.snowball.utils.CosUtils
import com.zyyoona7.popup.EasyPopup

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.personal_sbcertification_fragment.*

import java.io.FileNotFoundException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class PersonalSBCertificationFragment : BaseFragment() {

    /**
     * Request codes tell onActivityResult which flow returned: gallery pick is 1, camera is 2, and
     * the crop step is 3 (REQUEST_PICKED).
     */
    private val REQUEST_PHOTO = 1
    private val REQUEST_CAMERA = 2
    /**
     * MediaStore content URI created by takePhoto for the camera to write into. It is used when
     * the camera's result intent carries no data URI.
     */
    private var photoUri: Uri? = null
    /**
     * Field labels delivered by viewModel.labelResult. The popup adapter is built from this list
     * and a clicked position indexes straight into it, so the popup is empty until the label
     * request has returned.
     */
    var labelData: List<VideoLabelResult.VideoLabelData> = emptyList()


    private var filePath: String? = null
    private val REQUEST_PICKED = 3

    /**
     * Set from strings posted on the "accessUrl" LiveEventBus channel; commitInfo refuses to
     * submit while it is empty.
     */
    var accessUrl: String? = ""
    /**
     * Id of the label chosen in the field popup, sent as the last argument of toPersonalExamine.
     */
    var flagFiled: String? = ""

    /**
     * Filesystem path resolved from filePath, handed to CosUtils.cosUpload as the local file to
     * send.
     */
    private var imageAbsolutePath: String? = null
    private var userIconBmp: Bitmap? = null

    private lateinit var viewModel: PersonalSbcertificationViewModel

    companion object {

        fun newInstance(): PersonalSBCertificationFragment {
            return PersonalSBCertificationFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.personal_sbcertification_fragment, container, false)
    }


    /**
     * Looked up from the fragment's own view, so this returns null until onCreateView has produced
     * a view.
     */
    override fun initLoading(): View? {
        return view?.findViewById(R.id.LoadingView)
    }

    /**
     * The view model must exist before initBus observes its LiveData. LiveData hands its latest
     * value to observers that register later, so a getToExamine result is not lost even though the
     * observer is added after the request.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(PersonalSbcertificationViewModel::class.java)
        //获取个人认证信息
        viewModel.getToExamine()

        ivBack.setOnClickListener {
            (context as Activity).finish()
        }
        initListener()
        initBus()
        viewModel.getLabel()
    }

    private fun initBus() {
        // Only authenticationClass 1 is handled. Type 0 (rejected) shows the reason and an
        // editable form, type 1 is under review and type 2 succeeded, and both lock the form; any
        // other class or type leaves the form as it is.
        viewModel.infoExamine.observe(this, Observer {
            if (it.data.authenticationClass == 1) {
                when (it.data.authenticationType) {
                    0 -> {
                        initData(it.data,0)
                        tvCommit.setText("重新提交")
                        setFouce(2)
                    }
                    1 -> {
                        initData(it.data,1)
                        tvCommit.setText("审核中")
                        setFouce(1)
                    }
                    2 -> {
                        initData(it.data,2)
                        tvCommit.setText("认证成功")
                        setFouce(1)
                    }
                }
            }
        })

        // Values on this channel that are not strings are ignored, so accessUrl keeps its previous
        // value.
        LiveEventBus.get().with("accessUrl").observe(this, Observer {
            if (it is String){
                accessUrl = it
            }
        })

        // After a successful submission this hides the spinner that commitInfo showed, locks the
        // form and closes the host activity.
        viewModel.toPersonalExamine.observe(this, Observer {
            context?.niceToast("提交成功")
            hideLoading()
            tvCommit.setText("审核中")
            setFouce(1)
            (context as Activity).finish()
        })

        viewModel.labelResult.observe(this, Observer {
            labelData = it.data!!
        })
    }

    //根据认证状态填充控件
    private fun initData(data: SBGetExamineResult.SBGetExamineData, flag: Int) {
        // Flag 0 shows the code entry, the selector and the reason, with data.spare1 appended to a
        // failure label; no fields are prefilled, so the user re-enters everything. Flags 1 and 2
        // prefill from the record and hide the code and selector views, because the form is
        // locked.
        if (flag == 0) {
            tv8.visibility = View.VISIBLE
            editCode.visibility = View.VISIBLE
            getCode.visibility = View.VISIBLE
            tvSelector.visibility = View.VISIBLE
            tvReason.visibility = View.VISIBLE
            // An alpha of 200 out of 255 makes the reason background partly transparent.
            val background = tvReason.background
            background.alpha = 200
            tvReason.setText("认证失败"+data.spare1)

        } else {

            data.cardPositiveUrl?.let {
                ivAdd.loadPic(it)
            }

            editName.setText(data.brivatecName)
            editInfo.setText(data.brivatecIntroduce)
            editFiled.setText(data.className)
            editContact.setText(data.realName)
            editPhone.setText(data.phone)
            tv8.visibility = View.GONE
            editCode.visibility = View.GONE
            getCode.visibility = View.GONE
            tvSelector.visibility = View.GONE
        }
    }

    private fun initListener() {

        ivAdd.setOnClickListener {
            selector_photographic()
        }

        tvCommit.setOnClickListener {
            commitInfo()
        }

        editName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Shows the current length against the limit, for example 7 characters gives
                    // "7/15字". The limit is only displayed here, not enforced.
                    countName.setText("" + it.length + "/15字")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        editInfo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    countInfo.setText("" + it.length + "/30字")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        //领域
        editFiled.setOnClickListener {
            showJubaoPopVideo()
        }

        getCode.setOnClickListener {
            // Only a trimmed phone number of exactly 11 characters passes; a 10-digit entry shows
            // the error toast. The timer starts before the request so the button is disabled at
            // once.
            if (TextUtils.isEmpty(editPhone.toString()) || editPhone.text.trim().length != 11) {
                context?.niceToast("手机号输入有误,请重新输入")
                editCode.requestFocus()
                return@setOnClickListener
            } else {
                initTimer()
                viewModel.getCode(editPhone.text.trim().toString())
                editCode.requestFocus()
                return@setOnClickListener
            }
        }

        // Switches to the other certification activity and closes this one.
        tvSelector.setOnClickListener {
            context?.let {
                SnowBallsCertifiCationActivity.startActivity(it)
            }
            (context as Activity).finish()
        }

        tvPolicy.setOnClickListener {
            context?.let {
                WebActivity.start(it, "http://www.company.example/xuke.html","服务协议")
            }
        }
    }

    private fun commitInfo() {
        // Checks run in form order and stop at the first empty field, so each attempt shows at
        // most one toast.
        if (accessUrl?.isEmpty()!!) {
            context?.niceToast("请上传身份证照片")
            return
        }

        if (editName.text.length == 0) {
            context?.niceToast("请输入雪团号名称")
            return
        }

        if (editInfo.text.length == 0) {
            context?.niceToast("请输入雪团号简介")
            return
        }
        if (editFiled.text.length == 0) {
            context?.niceToast("请选择领域")
            return
        }

        if (editContact.text.length == 0) {
            context?.niceToast("请输入姓名")
            return
        }

        if (editPhone.text.length == 0) {
            context?.niceToast("请输入手机号")
            return
        }

        if (editCode.text.length == 0) {
            context?.niceToast("请输入验证码")
            return
        }

        if (editCode.text.length == 0) {
            context?.niceToast("请输入验证码")
            return
        }

        // The spinner stays up until the toPersonalExamine observer hides it. The phone number is
        // trimmed before sending, but the other texts are sent exactly as typed.
        showLoading()
        viewModel.toPersonalExamine(
            "1",
            editContact.text.toString(),
            accessUrl.toString(),
            editCode.text.toString(),
            editName.text.toString(),
            editInfo.text.toString(),
            editPhone.text.trim().toString(),
            flagFiled.toString()
        )
        return
    }

    //是否可编辑状态
    fun setFouce(flag: Int) {
        if (flag == 1) {
            editName.setEnabled(false)
            editInfo.setEnabled(false)
            editFiled.setEnabled(false)
            editContact.setEnabled(false)
            editPhone.setEnabled(false)
            editCode.setEnabled(false)
            getCode.setEnabled(false)
            ivAdd.setEnabled(false)
            tvCommit.setEnabled(false)

        } else if (flag == 2) {
            editName.setEnabled(true)
            editInfo.setEnabled(true)
            editFiled.setEnabled(true)
            editContact.setEnabled(true)
            editPhone.setEnabled(true)
            editCode.setEnabled(true)
            getCode.setEnabled(true)
            ivAdd.setEnabled(true)
            tvCommit.setEnabled(true)
        }
    }

    private fun selector_photographic() {
        val dialog = ActionSheetDialog(context)
        val cameraItem = dialog.SheetItem(context?.getString(R.string.camera),
                        ActionSheetDialog.SheetItemColor.Black,
                        object : ActionSheetDialog.OnSheetItemClickListener {
                            override fun onClick(which: Int) {
                                // Both options require mounted external storage, where the
                                // camera's MediaStore entry and the crop output file are created.
                                if (Environment.getExternalStorageState() ==
                                        Environment.MEDIA_MOUNTED
                                ) {  // 检查sd卡是否可用

                                    takePhoto()
                                } else {
                                    context?.niceToast("未检测到SD卡")
                                }
                            }
                        })
        val albumItem = dialog.SheetItem(context?.getString(R.string.photo_album),
                        ActionSheetDialog.SheetItemColor.Black,
                        object : ActionSheetDialog.OnSheetItemClickListener {
                            override fun onClick(which: Int) {
                                if (Environment.getExternalStorageState() ==
                                        Environment.MEDIA_MOUNTED) {  // 检查sd卡是否可用

                                    invokePhoto()
                                } else {
                                    context?.niceToast("未检测到SD卡")
                                }
                            }
                        })

        dialog.addSheetItem(cameraItem)
        dialog.addSheetItem(albumItem)
        dialog.builder().show()
    }

    fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The MediaStore entry is titled with the current time as yyyy_MM_dd_HH_mm_ss. Inserting
        // it yields the URI passed as EXTRA_OUTPUT, so the camera writes the full-size photo
        // there.
        val formatter = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
        val filename = formatter.format(Date())
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, filename)
        photoUri = context?.getContentResolver()?.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    fun invokePhoto() {
        // Picks from the external image collection; if no app handles ACTION_PICK, the exception
        // is swallowed and nothing happens.
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*")
        try {
            startActivityForResult(intent, REQUEST_PHOTO)
        } catch (e: ActivityNotFoundException) {
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // Camera apps given EXTRA_OUTPUT may return no data URI, so the URI stored by
                // takePhoto is the fallback; with neither, no crop starts.
                var uri: Uri? = null
                if (data != null && data.getData() != null) {
                    uri = data.getData()
                }
                if (uri == null) {
                    if (photoUri != null) {
                        uri = photoUri
                    }
                }
                uri?.let {
                    try {
                        doCropPhoto(it)
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }
        } else if (requestCode == REQUEST_PHOTO) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val uri: Uri? = data.getData()
                val path = uri!!.getPath()!!
                // A GIF, detected by path suffix or MIME type, is dropped without a message, so
                // only still images reach the crop step.
                if (path.endsWith(".gif") || context?.contentResolver?.getType(uri) == "image/gif")
                    return
                try {
                    doCropPhoto(uri)
                } catch (e: Exception) {
                    e.message
                }
            }
        } else if (requestCode == REQUEST_PICKED) {
            if (resultCode == Activity.RESULT_OK ) {
                try {
                    // Reads filePath and imageAbsolutePath, which getCropImageIntent stored when
                    // the crop was started. The upload key looks like
                    // "brivatec-idcardimg/img_<millis>.jpg".
                    val fileName = String.format("img_%d.jpg", System.currentTimeMillis())
                    CosUtils.cosUpload(context, imageAbsolutePath, "brivatec-idcardimg/" + fileName)
                    // Decodes the crop output saved at filePath (use closes the stream) and shows
                    // the bitmap in ivAdd through Glide. If the file is missing,
                    // FileNotFoundException is caught and the previous image stays.
                    val contentResolver = activity?.contentResolver
                    var attachmentStream: InputStream? = null
                    if (contentResolver != null) {
                        attachmentStream = contentResolver.openInputStream(Uri.parse(filePath))
                    }
                    userIconBmp = attachmentStream?.use { BitmapFactory.decodeStream(it) }
                    context?.let {
                        GlideApp.with(it)
                                .load(userIconBmp)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(requireView().findViewById<ImageView>(R.id.ivAdd))
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Crop results return under REQUEST_PICKED. If no app handles the crop intent, the flow ends
     * silently.
     */
    fun doCropPhoto( uri: Uri) {
        val intent: Intent = getCropImageIntent(uri)
        try {
            startActivityForResult(intent, REQUEST_PICKED)
        } catch (e: ActivityNotFoundException) {
        }
    }

    private fun getCropImageIntent(uri: Uri): Intent {
        // The crop is requested through the generic camera crop action with the picked or captured
        // image as input.
        var intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        // Requests an 8:5 crop, matching its 168x105 output.
        intent.putExtra("aspectX", 8)
        intent.putExtra("aspectY", 5)
        intent.putExtra("outputX", 168)
        intent.putExtra("outputY", 105)
        val path = Environment.getExternalStorageDirectory()
        // Each crop gets a new output file named with the current milliseconds in the external
        // storage root, such as <root>/1700000000000.jpg. Building the intent also sets filePath
        // and imageAbsolutePath as side effects, which the REQUEST_PICKED branch later reads.
        filePath = "file://" + path.getPath() + "/" + System.currentTimeMillis() + ".jpg"
        val uritempFile = Uri.parse(filePath)
        imageAbsolutePath = UriToPathUtil.getImageAbsolutePath(context, uritempFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent

    }

    private fun showJubaoPopVideo() {
        // The popup covers the whole screen, dims what is behind it by half and closes on an
        // outside touch.
        val mJubaoPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_filed_item,
                        this@PersonalSBCertificationFragment.screenWidth(), this@PersonalSBCertificationFragment.screenHeight())
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setOnRealWHAlreadyListener {
                        basePopup, relativeWidth, relativeHeight, anchorRect, showAtLocation ->

                    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                        basePopup.getPopupWindow().getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN)
                    } else {
                        basePopup.getPopupWindow().getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN)
                    }
                }
                .apply()
        mJubaoPop.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { mJubaoPop.dismiss() }
        val listview = mJubaoPop.findViewById<ListView>(R.id.listview)

        val adapter = MyArrayAdapter(context,labelData)
        listview.adapter = adapter
        // The popup is anchored to the host's container layout, and the cast requires the host to
        // be a PersonalSBCertificationActivity.
        val activitys = (context as PersonalSBCertificationActivity)
                .findViewById<ConstraintLayout>(R.id.container)
        mJubaoPop.showAtAnchorView(activitys, 4, 0, 0, 0)

        listview.setOnItemClickListener { parent, view, position, id ->
            mJubaoPop.dismiss()
            // The position indexes the same labelData the adapter was built from: the name is
            // shown in the field, and its id is kept in flagFiled for submission.
            editFiled.text = labelData.get(position).name
            flagFiled = labelData.get(position).id
        }
    }

    /**
     * Created on the first timer start and cleared in onDestroy, so pending ticks stop updating
     * views after the fragment is destroyed.
     */
    val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    private fun initTimer() {
        // interval(0, 1s).take(60) emits 0 immediately and then 1 to 59 a second apart, so the
        // label counts from 60s down to 1s. Completion about a minute later restores the label and
        // makes the button clickable again.
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe ({ aLong ->
                    //若当前剩余秒数为0,则显示0，否则显示用60去减当前执行次数
                    getCode.text = "${if (60 - aLong.toInt() == 0) 0 else 60 - aLong.toInt()}s"
                    getCode.isClickable = false
                }, {   }, {
                    getCode.isClickable = true
                    getCode.text = "获取"
                }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes a running timer, so neither its ticks nor its completion callback
        // touch getCode afterwards.
        compositeDisposable.clear()
    }

}
