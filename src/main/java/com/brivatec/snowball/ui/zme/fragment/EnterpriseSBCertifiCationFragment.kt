/*
 * Drives a form for submitting an enterprise-class certification: it loads any earlier submission,
 * fills in and locks or unlocks the fields to match its status, and submits the form through the
 * view model. Two image slots, ivAdd and ivAdd2, share one pick, crop and upload path, and picFlag
 * (1 or 2) records which slot is active. That flag is set before the source dialog opens and is
 * read again when building the crop intent, handling the crop result and receiving the uploaded
 * URL from the "accessUrl" bus. getCropImageIntent stores the crop file location in filePath and
 * imageAbsolutePath, and the later crop result reads both back. viewModel must be created in
 * onActivityCreated before initListener and initBus run.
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
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.SBGetExamineResult
import com.brivatec.snowball.net.data.VideoLabelResult
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.dialog.ActionSheetDialog
import com.brivatec.snowball.ui.widget.UriToPathUtil
import com.brivatec.snowball.ui.zme.activity.EnterpriseSBCertifiCationActivity
import com.brivatec.snowball.ui.zme.activity.SnowBallsCertifiCationActivity
import com.brivatec.snowball.ui.zme.adapter.MyArrayAdapter
import com.brivatec.snowball.ui.zme.viewmodel.EnterpriseSbcertifiCationViewModel
import com.brivatec.snowball.utils.CosUtils
import com.zyyoona7.popup.BasePopup
import com.zyyoona7.popup.EasyPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.enterprise_sbcertifi_cation_fragment.*
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class EnterpriseSBCertifiCationFragment : BaseFragment() {
    companion object {
        fun newInstance() = EnterpriseSBCertifiCationFragment()
    }

    private lateinit var viewModel: EnterpriseSbcertifiCationViewModel
    /**
     * Request codes for onActivityResult: camera and gallery results both go on to a crop, and
     * REQUEST_PICKED (the crop result) triggers the upload and the preview.
     */
    private val REQUEST_PHOTO = 0x01
    private val REQUEST_CAMERA = 0x02
    /**
     * Replaced when the labelResult observer fires; until then the field popup shows an empty
     * list.
     */
    var labelData: List<VideoLabelResult.VideoLabelData> = emptyList()
    private var filePath: String? = null
    /**
     * The same crop output as a filesystem path, which is the form passed to CosUtils.cosUpload.
     */
    private var imageAbsolutePath: String? = null
    /**
     * The MediaStore row inserted before the camera starts; it is used when the camera result
     * carries no data URI.
     */
    private var photoUri: Uri? = null
    private var userIconBmp: Bitmap? = null
    private val REQUEST_PICKED = 0x03
    /**
     * Uploaded URLs for slot 1 (ivAdd) and slot 2 (ivAdd2). An empty string means nothing has been
     * uploaded for that slot, and commitInfo stops on it.
     */
    var accessUrl: String? = ""
    var accessUrl2: String? = ""
    /**
     * The id of the chosen field label, sent on submit; editFiled shows only its name.
     */
    var flagFiled: String? = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.enterprise_sbcertifi_cation_fragment, container, false);
    }

    /**
     * Creates viewModel first, because getToExamine, initListener and initBus all reach it, and
     * then starts both requests. Their responses arrive through the observers that initBus
     * registers.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel =
            ViewModelProviders.of(this).get(EnterpriseSbcertifiCationViewModel::class.java)
        ivBack.setOnClickListener {
            (context as Activity).finish()
        }
        viewModel.getToExamine()
        ivBack.setOnClickListener {
            (context as Activity).finish()
        }
        initListener()
        initBus()
        viewModel.getLabel()
    }

    override fun initLoading(): View? {
        return view?.findViewById(R.id.loading)
    }

    /**
     * Only authenticationClass 2 changes the form. Type 0 leaves it editable with the reason and
     * code row shown, while types 1 and 2 fill in the saved values and lock every control. Any
     * other class or type leaves the form as it is.
     */
    private fun initBus() {
        viewModel.infoExamine.observe(this,
            Observer<SBGetExamineResult> {
                if (it.data.authenticationClass != null) {
                    if (it.data.authenticationClass == 2) {
                        if (it.data.authenticationType == 0) {
                            initData(it.data, 0)
                            tvCommit.setText("重新提交")
                            setFouce(2)
                        } else if (it.data.authenticationType == 1) {
                            initData(it.data, 1)
                            tvCommit.setText("审核中")
                            setFouce(1)
                        } else if (it.data.authenticationType == 2) {
                            initData(it.data, 2)
                            tvCommit.setText("认证成功")
                            setFouce(1)
                        }
                    }
                }
            })
        // The URL is assigned to whichever slot picFlag names when the event arrives, not the slot
        // that was active when the upload started.
        LiveEventBus
            .get()
            .with("accessUrl")
            .observe(this, Observer<Any> {
                if (it is String) {
                    if (picFlag == 1) {
                        accessUrl = it
                    } else if (picFlag == 2) {
                        accessUrl2 = it
                    }
                }

            })
        // A successful submit shows a toast, stops the loading view, locks the form and closes the
        // host activity.
        viewModel.toPersonalExamine.observe(this, Observer<StatusResult> {
            context?.let { it1 -> it1.niceToast("提交成功") }
            hideLoading()
            tvCommit.setText("审核中")
            setFouce(1)
            (context as Activity).finish()
        })
        viewModel.labelResult.observe(this, Observer<VideoLabelResult> {
            labelData = it.data!!
        })
    }

    /**
     * Flag 0 does not refill the fields; it only shows the verification row, the selector and the
     * reason, with spare1 appended to the reason text. Any other flag copies the saved values in,
     * loads both stored images and hides the verification row and the selector.
     */
    private fun initData(info: SBGetExamineResult.SBGetExamineData?, flag: Int) {
        if (flag == 0) {
            tv8.setVisibility(View.VISIBLE)
            editCode.setVisibility(View.VISIBLE)
            getCode.setVisibility(View.VISIBLE)
            tvSelector.setVisibility(View.VISIBLE)
            tvReason.setVisibility(View.VISIBLE)      //认证失败
            // Alpha is on a 0..255 scale, so 200 leaves the reason background partly see-through.
            tvReason.getBackground().setAlpha(200)
            tvReason.setText("认证失败" + info?.spare1)
        } else {
            if (info?.cardPositiveUrl != null) {
                info.cardPositiveUrl?.let { it1 -> ivAdd.loadPic(it1) }
            }
            editName.setText(info?.brivatecName)
            editInfo.setText(info?.brivatecIntroduce)
            editFiled.setText(info?.className ?: "")
            editContact.setText(info?.realName)
            editPhone.setText(info?.phone)
            tv8.setVisibility(View.GONE)
            editCode.setVisibility(View.GONE)
            getCode.setVisibility(View.GONE)
            tvSelector.setVisibility(View.GONE)
            editQy.setText(info?.enterpriseName)
            if (info?.businessLicenseUrl != null) {
                info.businessLicenseUrl?.let { it1 -> ivAdd2.loadPic(it1) }
            }
        }
    }

    /**
     * Tapping either image sets picFlag before the source dialog opens, so every later step for
     * that image uses the right slot.
     */
    private fun initListener() {
        ivAdd.setOnClickListener {
            picFlag = 1
            selector_photographic()
        }
        ivAdd2.setOnClickListener {
            picFlag = 2
            selector_photographic()
        }
        tvCommit.setOnClickListener {
            commitInfo()
        }
        editName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Only updates the counter: typing 7 characters shows "7/15字". The length
                    // itself is not capped here.
                    countName.setText("${s.length}/15字")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        editInfo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    countInfo.setText("${s.length}/30字")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        editFiled.setOnClickListener {
            showJubaoPopVideo()
        }
        getCode.setOnClickListener {
            // The trimmed phone text must be exactly 11 characters long. When it is, the 60-second
            // countdown starts and the code request goes out together.
            if (TextUtils.isEmpty(editPhone.toString()) || editPhone.text.trim().length != 11) {
                context?.let { it1 ->
                    it1.niceToast(
                        "手机号输入有误,请重新输入"
                    )
                }
                editCode.requestFocus()
            } else {
                initTimer()
                viewModel.getCode(editPhone.text.trim().toString())
                editCode.requestFocus()
            }
        }
        // Moves to the personal certification screen and closes this one.
        tvSelector.setOnClickListener {
            context?.let { it1 -> SnowBallsCertifiCationActivity.startActivity(it1) }
            (context as Activity).finish()
        }
        tvPolicy.setOnClickListener {
            context?.let { it1 ->
                WebActivity.start(
                    it1, "http://www.company.example/xuke.html",
                    "服务协议"
                )
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns, so only one
     * message appears per tap. Only the phone is trimmed, so a name made of spaces passes the
     * length check. The leading "2" is passed as the first argument of every request.
     */
    private fun commitInfo() {
        if (accessUrl?.isEmpty()!!) {
            context?.let { it1 -> it1.niceToast("请上传身份证照片") }
            return
        }
        if (accessUrl2?.isEmpty()!!) {
            context?.let { it1 -> it1.niceToast("请上传企业营业执照照片") }
            return
        }
        if (editName.text.length == 0) {
            context?.let { it1 ->
                it1.niceToast(
                    "请输入雪团号名称"
                )
            }
            return
        }
        if (editInfo.text.length == 0) {
            context?.let { it1 -> it1.niceToast("请输入雪团号简介") }
            return
        }
        if (editFiled.text.length == 0) {
            context?.let { it1 -> it1.niceToast("请选择领域") }
            return
        }
        if (editContact.text.length == 0) {
            context?.let { it1 -> it1.niceToast("请输入姓名") }
            return
        }
        if (editPhone.text.length == 0) {
            context?.let { it1 -> it1.niceToast("请输入手机号") }
            return
        }
        if (editCode.text.length == 0) {
            context?.let { it1 -> it1.niceToast("请输入验证码") }
            return
        }
        if (editQy.text.length == 0) {
            context?.let { it1 -> it1.niceToast("请输入企业名称") }
            return
        }
        showLoading()
        viewModel.toPersonalExamine(
            "2",
            editContact.text.toString(),
            accessUrl.toString(),
            editCode.text.toString(),
            editName.text.toString(),
            editInfo.text.toString(),
            editPhone.text.trim().toString(),
            flagFiled.toString(),
            accessUrl2.toString(),
            editQy.text.toString()
        )

    }

    /**
     * 1 disables every input, the code button, both images and the commit button, and 2 enables
     * them all. Any other value changes nothing.
     */
    fun setFouce(type: Int) {
        if (type == 1) {
            editName.setEnabled(false)
            editInfo.setEnabled(false)
            editFiled.setEnabled(false)
            editContact.setEnabled(false)
            editPhone.setEnabled(false)
            editCode.setEnabled(false)
            getCode.setEnabled(false)
            ivAdd.setEnabled(false)
            tvCommit.setEnabled(false)
            ivAdd2.setEnabled(false)
            editQy.setEnabled(false)
        }
        if (type == 2) {
            editName.setEnabled(true)
            editInfo.setEnabled(true)
            editFiled.setEnabled(true)
            editContact.setEnabled(true)
            editPhone.setEnabled(true)
            editCode.setEnabled(true)
            getCode.setEnabled(true)
            ivAdd.setEnabled(true)
            tvCommit.setEnabled(true)
            ivAdd2.setEnabled(true)
            editQy.setEnabled(true)
        }
    }

    /**
     * Both entries first require external storage in the MEDIA_MOUNTED state and show a toast
     * otherwise. The camera entry calls takePhoto and the album entry calls invokePhoto.
     */
    private fun selector_photographic() {
        val dialog = ActionSheetDialog(context)
        val weChat = dialog.SheetItem(
            context?.getString(R.string.camera),
            ActionSheetDialog.SheetItemColor.Black,
            object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        takePhoto()
                    } else {
                        context?.let { it1 -> it1.niceToast("未检测到SD卡") }
                    }
                }
            })
        val alipay = dialog.SheetItem(
            context?.getString(R.string.photo_album),
            ActionSheetDialog.SheetItemColor.Black,
            object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        invokePhoto()
                    } else {
                        context?.let { it1 -> it1.niceToast("未检测到SD卡") }
                    }
                }
            }
        )
        dialog.addSheetItem(weChat)
        dialog.addSheetItem(alipay)
        dialog.builder().show()
    }

    /**
     * Inserts an empty MediaStore image row whose title comes from the current time, then asks the
     * camera to write into that row. That gives onActivityResult a URI even when the camera
     * returns no data.
     */
    fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var sdf = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
        val filename: String = sdf.format(Date())
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, filename)
        photoUri = context?.getContentResolver()?.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    /**
     * Opens an image picker over external media; when no app can handle it, the exception is
     * swallowed and nothing happens.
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
     * Camera and gallery results are sent on to the crop step, and the crop result uploads the
     * file and shows it in the active slot. A result that is not RESULT_OK is ignored in every
     * branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                var uri: Uri? = null
                if (data != null && data.data != null) {
                    uri = data.data
                }
                // Some camera apps return no data URI when EXTRA_OUTPUT is set, so the row
                // inserted in takePhoto is used in that case.
                if (uri == null && photoUri != null) {
                    uri = photoUri
                }
                if (uri != null) {
                    try {
                        doCropPhoto(uri)
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }
        } else if (requestCode == REQUEST_PHOTO) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val uri = data.data!!
                // GIF images are not cropped
                if (uri.path!!.endsWith(".gif") || context?.contentResolver?.getType(uri) == "image/gif") {
                    return
                }
                try {
                    doCropPhoto(uri)
                } catch (e: java.lang.Exception) {
                    e.message
                }
            }
        } else if (requestCode == REQUEST_PICKED) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (picFlag == 1) {
                        // Uploads the cropped file under "brivatec-idcardimg/img_<millis>.jpg"
                        // and then previews the same file from filePath. Its URL comes back later
                        // through the bus, not here. A missing crop file is caught below, and
                        // nothing is shown.
                        CosUtils.cosUpload(
                            context, imageAbsolutePath,
                            "brivatec-idcardimg/" + String.format(
                                "img_%d.jpg",
                                System.currentTimeMillis()
                            )
                        )
                        val inputStream: InputStream? =
                            activity?.contentResolver?.openInputStream(Uri.parse(filePath))
                        // The use block closes the stream after decoding. If the stream is null,
                        // userIconBmp becomes null.
                        userIconBmp = inputStream?.use { BitmapFactory.decodeStream(it) }
                        context?.let { it1 ->
                            GlideApp.with(it1).load(userIconBmp).diskCacheStrategy(
                                DiskCacheStrategy.RESOURCE
                            ).into(ivAdd)
                        }
                    } else if (picFlag == 2) {
                        // Slot 2 follows the same steps as slot 1, with the same key prefix, and
                        // shows its preview in ivAdd2.
                        CosUtils.cosUpload(
                            context, imageAbsolutePath,
                            "brivatec-idcardimg/" + String.format(
                                "img_%d.jpg",
                                System.currentTimeMillis()
                            )
                        )
                        val inputStream: InputStream? =
                            activity?.contentResolver?.openInputStream(Uri.parse(filePath))
                        userIconBmp = inputStream?.use { BitmapFactory.decodeStream(it) }
                        context?.let { it1 ->
                            GlideApp.with(it1).load(userIconBmp).diskCacheStrategy(
                                DiskCacheStrategy.RESOURCE
                            ).into(ivAdd2)
                        }
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * When no app handles the crop action, the exception is swallowed, and the picked image is
     * neither uploaded nor shown.
     */
    fun doCropPhoto(uri: Uri) {
        try {
            val intent = getCropImageIntent(uri)
            startActivityForResult(intent, REQUEST_PICKED)
        } catch (e: ActivityNotFoundException) {
        }
    }

    private fun getCropImageIntent(uri: android.net.Uri): Intent {
        // This crop action and its extras are not part of the documented Android intent set, so
        // their behavior depends on the app that answers them.
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        // Slot 1 asks for an 8:5 crop scaled to 168x105, and slot 2 for a 1:1 crop scaled to
        // 100x105. Any other picFlag sends no size extras.
        if (picFlag == 1) {
            intent.putExtra("aspectX", 8)
            intent.putExtra("aspectY", 5)
            intent.putExtra("outputX", 168)
            intent.putExtra("outputY", 105)
        } else if (picFlag == 2) {
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
            intent.putExtra("outputX", 100)
            intent.putExtra("outputY", 105)
        }
        // The output file is named after the current millisecond and placed in the external
        // storage root. Each crop therefore overwrites filePath and imageAbsolutePath, and the
        // next REQUEST_PICKED result reads whatever the latest crop set.
        val externalStorageDirectory: File = Environment.getExternalStorageDirectory()
        filePath = "file://" + externalStorageDirectory.path + "/" + System.currentTimeMillis() + ".jpg"
        val uritempFile = Uri.parse(filePath)
        imageAbsolutePath = UriToPathUtil.getImageAbsolutePath(context, uritempFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        return intent
    }

    /**
     * Builds a full-screen popup of field labels from labelData. Choosing one fills editFiled with
     * its name and flagFiled with its id, and cancel closes the popup with no change.
     */
    private fun showJubaoPopVideo() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(
                context, R.layout.pop_filed_item,
                screenWidth(this),
                screenHeight(this)
            )
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener(BasePopup.OnRealWHAlreadyListener { basePopup, width, height, widthMeasureSpec, heightMeasureSpec ->
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                    basePopup.popupWindow.contentView.systemUiVisibility =
                        View.GONE
                } else {
                    basePopup.popupWindow.contentView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                View.SYSTEM_UI_FLAG_FULLSCREEN
                }
            })
            .apply()
        mJubaoPop.apply {
            findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                mJubaoPop.dismiss()
            }
            val listview = findViewById<ListView>(R.id.listview)
            val adapter = MyArrayAdapter(
                this@EnterpriseSBCertifiCationFragment.context,
                labelData
            )
            listview.adapter = adapter
            // Casts the host to EnterpriseSBCertifiCationActivity and anchors the popup to its
            // container view, so this popup needs that activity as host.
            val root =
                (this@EnterpriseSBCertifiCationFragment.context as EnterpriseSBCertifiCationActivity).findViewById<ConstraintLayout>(R.id.container)
            mJubaoPop.showAtAnchorView(root, 4, 0, 0, 0)
            listview.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    mJubaoPop.dismiss()
                    // position indexes labelData directly, since the adapter was built over that
                    // same list.
                    editFiled.setText(labelData[position].name)
                    flagFiled = labelData[position].id
                }
            }

        }
    }

    /**
     * Interval emits 0, 1, … 59 and then completes after 60 ticks, and the timer is added to
     * compositeDisposable so onDestroy can stop it.
     */
    private fun initTimer() {
        compositeDisposable.add(
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Tick 0 shows "60s" and tick 59 shows "1s". The zero case never occurs,
                    // because take(60) ends before a tick of 60.
                    getCode!!.text = "${if (60 - it.toInt() == 0) 0 else 60 - it.toInt()}s"
                    getCode!!.isClickable = false
                }, Consumer {
                }, Action() {
                    getCode!!.isClickable = true
                    getCode!!.text = "获取"
                })
        )
    }

    /**
     * Created on first use by initTimer and cleared in onDestroy, so a countdown still running
     * stops with the fragment.
     */
    val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * 0 before any image is tapped, 1 for the ivAdd slot and 2 for the ivAdd2 slot. Crop sizing,
     * upload handling and URL storage each branch on it.
     */
    var picFlag: Int? = 0

    /**
     * clear disposes the running countdown, so it cannot write to getCode after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }
}
