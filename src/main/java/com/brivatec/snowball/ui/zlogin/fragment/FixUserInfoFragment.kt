/*
 * Lets the user enter a nickname, pick a sex and a hobby, and choose an avatar, then submits all
 * of it through FixUserInfoViewModel. For the avatar, an action sheet offers the camera or the
 * gallery. Either result URI goes to a system crop activity, and the crop output path is stored in
 * fields before that activity starts. When the crop returns, the file is uploaded with CosUtils
 * and decoded into a bitmap that Glide shows with rounded corners in ic_logo. Submitting passes
 * the current accessUrl, which strings posted on the "accessUrl" LiveEventBus channel replace. Any
 * loginData emission then opens MainTabActivity.
 */
package com.brivatec.snowball.ui.zlogin.fragment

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
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.dialog.ActionSheetDialog
import com.brivatec.snowball.ui.widget.UriToPathUtil
import com.brivatec.snowball.ui.zlogin.viewmodel.FixUserInfoViewModel
import com.brivatec.snowball.utils.CosUtils

import kotlinx.android.synthetic.main.fragment_fix_user_info.*

import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date

class FixUserInfoFragment : Fragment() {
    //拍照或者从本地获取图片
    private val REQUEST_PHOTO = 1
    /**
     * onActivityResult uses these request codes to tell results apart: the camera result and the
     * gallery result both lead to a crop, and the crop result uses REQUEST_PICKED.
     */
    private val REQUEST_CAMERA = 2
    private val REQUEST_PICKED = 3
    /**
     * MediaStore entry created before the camera starts; it is used when the camera result Intent
     * carries no data URI.
     */
    private var photoUri: Uri? = null// 拍照出来得到的路径
    private var filePath: String? = null // 裁剪输出的路径
    private var userIconBmp: Bitmap? = null//头像
    /**
     * Filesystem path resolved from the same crop URI; it is passed to the upload.
     */
    private var imageAbsolutePath: String? = null// 裁剪输出的绝对路径
    private lateinit var viewModel: FixUserInfoViewModel
    /**
     * Holds "1" or "2" as set by the two sex buttons, and starts as "1", the value the tv_sex_man
     * button sets.
     */
    var sexFlag = "1"
    var hobbyFlag = "1"
    /**
     * Sent with the profile on submit; it changes only through the LiveEventBus observer below or
     * direct assignment.
     */
    var accessUrl: String? = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fix_user_info, container, false)

    }

    companion object {
        fun newInstance() = FixUserInfoFragment()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders scopes the view model to this fragment, so loginData observers and
        // editInfo share one instance.
        viewModel = ViewModelProviders.of(this).get(FixUserInfoViewModel::class.java)
        // Each pair of buttons works as a two-way toggle: the tapped one gets the gray selected
        // background and white text, the other is reset to white with blue text, and the flag
        // records "1" or "2".
        tv_love_veneer.setOnClickListener {
            tv_love_veneer.setBackgroundResource(R.drawable.bg_gray_corner_selector)
            tv_love_veneer.setTextColor(resources.getColor(R.color.color_ffffff))


            tv_love_doubleplate.setBackgroundResource(R.drawable.bg_white_corner_normal)
            tv_love_doubleplate.setTextColor(resources.getColor(R.color.color_67abe8))
            hobbyFlag = "1"
        }
        tv_love_doubleplate.setOnClickListener {
            tv_love_doubleplate.setBackgroundResource(R.drawable.bg_gray_corner_selector)
            tv_love_doubleplate.setTextColor(resources.getColor(R.color.color_ffffff))

            tv_love_veneer.setBackgroundResource(R.drawable.bg_white_corner_normal)
            tv_love_veneer.setTextColor(resources.getColor(R.color.color_67abe8))

            hobbyFlag = "2"
        }
        tv_sex_man.setOnClickListener {
            tv_sex_man.setBackgroundResource(R.drawable.bg_gray_corner_selector)
            tv_sex_man.setTextColor(resources.getColor(R.color.color_ffffff))


            tv_sex_woman.setBackgroundResource(R.drawable.bg_white_corner_normal)
            tv_sex_woman.setTextColor(resources.getColor(R.color.color_67abe8))

            sexFlag = "1"
        }
        tv_sex_woman.setOnClickListener {
            tv_sex_woman.setBackgroundResource(R.drawable.bg_gray_corner_selector)
            tv_sex_woman.setTextColor(resources.getColor(R.color.color_ffffff))


            tv_sex_man.setBackgroundResource(R.drawable.bg_white_corner_normal)
            tv_sex_man.setTextColor(resources.getColor(R.color.color_67abe8))

            sexFlag = "2"
        }
        // TextUtils.isEmpty checks only for length zero, so a nickname made only of spaces still
        // passes to editInfo.
        tv_goto.setOnClickListener {
            if (TextUtils.isEmpty(edit_name.text.toString())) {
                context?.niceToast("请输入昵称")
                return@setOnClickListener
            } else {
                // editInfo is skipped only when accessUrl is null.
                accessUrl?.let {
                    viewModel.editInfo(edit_name.text.toString(), sexFlag, hobbyFlag, it)
                }

            }
        }
        ic_logo.setOnClickListener {
            selector_photographic()
        }
        // Every loginData emission, whatever its value, starts MainTabActivity with true; the
        // observer is bound to this fragment's lifecycle.
        viewModel.loginData.observe(this, Observer {
            context?.let {
                MainTabActivity.startActivity(it, true)
            }
        })
        // Payloads that are not Strings are ignored, so accessUrl keeps its previous value.
        LiveEventBus.get().with("accessUrl").observe(this, Observer {
            if (it is String)
                accessUrl = it
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds a sheet with two items, camera then album, added in that order; both items first
     * require mounted external storage and otherwise show a toast.
     */
    private fun selector_photographic() {
        val dialog = ActionSheetDialog(context)

        val weChatClickListener =
            ActionSheetDialog.OnSheetItemClickListener {
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    takePhoto()
                } else {
                    context?.niceToast("未检测到SD卡")
                }
            }
        val weChat = dialog.SheetItem(
            context?.getString(R.string.camera),
            ActionSheetDialog.SheetItemColor.Black, weChatClickListener
        )

        val alipayClickListener =
            ActionSheetDialog.OnSheetItemClickListener {
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    invokePhoto()
                } else {
                    context?.niceToast("未检测到SD卡")
                }
            }
        val alipay = dialog.SheetItem(
            context?.getString(R.string.photo_album),
            ActionSheetDialog.SheetItemColor.Black, alipayClickListener
        )

        dialog.addSheetItem(weChat)
        dialog.addSheetItem(alipay)
        dialog.builder().show()
    }


    /**
     * 拍照
     */
    fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The MediaStore title is the current time formatted to the second with underscores.
        val timeStampFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
        val filename = timeStampFormat.format(Date())
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, filename)
        // Inserting creates an empty image entry whose URI is passed as EXTRA_OUTPUT, so the
        // camera writes the full picture there; with no context, photoUri stays null.
        photoUri = this.context?.contentResolver?.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    /**
     * 打开相册
     */
    fun invokePhoto() {
        val photoPickerIntent =
            Intent(Intent.ACTION_PICK, null)
        photoPickerIntent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        try {
            startActivityForResult(photoPickerIntent, REQUEST_PHOTO)
        } catch (ex: ActivityNotFoundException) {

        }
    }

    /**
     * The camera and gallery branches both end in doCropPhoto, and the crop branch uploads and
     * displays the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                var bitmapUri: Uri? = null
                // A data URI returned by the camera app takes precedence, and photoUri is the
                // fallback; with neither, no crop starts.
                if (data != null && data.data != null) {
                    bitmapUri = data.data
                }
                if (bitmapUri == null && photoUri != null) {
                    bitmapUri = photoUri
                }
                if (null != bitmapUri) {

                    try {

                        doCropPhoto(bitmapUri)

                    } catch (e: Exception) {
                        e.message
                    }
                }

            }
        } else if (requestCode == REQUEST_PHOTO) {   //本地相册
            if (resultCode == Activity.RESULT_OK && data != null) {
                val imgUri = data.data
                // data.data and its path are asserted non-null, and a path ending in ".gif" is
                // dropped before cropping.
                val pathHead = imgUri!!.path
                if (pathHead!!.endsWith(".gif")) {
                    return
                }
                try {
                    doCropPhoto(imgUri)

                } catch (e: Exception) {
                    e.message
                }
            }
        } else if (requestCode == REQUEST_PICKED) {
            if (resultCode == Activity.RESULT_OK) {

                try {
                    // The object key has the form "brivatec-userheadimg/img_<millis>.jpg", so
                    // each upload gets a new name.
                    CosUtils.cosUpload(
                        context,
                        imageAbsolutePath,
                        "brivatec-userheadimg/" + String.format(
                            "img_%d.jpg",
                            System.currentTimeMillis()
                        )
                    )

                    // The bitmap comes from filePath, the same file that was just uploaded; use
                    // closes the stream after decoding.
                    val stream =
                        activity?.contentResolver?.openInputStream(Uri.parse(filePath))
                    userIconBmp = stream?.use { BitmapFactory.decodeStream(it) }
                    context?.let {
                        // The decoded bitmap is center-cropped and then rounded with a 54dp radius
                        // converted to pixels; icon_logo serves as both placeholder and error
                        // image.
                        GlideApp.with(it)
                            .load(userIconBmp)
                            .placeholder(R.mipmap.icon_logo)
                            .error(R.mipmap.icon_logo)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .apply(
                                RequestOptions()
                                    .transforms(CenterCrop(), RoundedCorners(it.dpToPx(54)))
                            )
                            .into(ic_logo)
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
            return
        }
    }

    private fun upLoadPhonto() {
        viewModel.getKeyPhoto()
    }


    /**
     * getCropImageIntent sets filePath and imageAbsolutePath as side effects, so it must run
     * before the crop starts; with no crop activity, the exception is caught and nothing happens.
     */
    fun doCropPhoto(uri: Uri) {
        val intent = getCropImageIntent(uri)
        try {
            startActivityForResult(intent, REQUEST_PICKED)
        } catch (ex: ActivityNotFoundException) {
        }
    }


    /**
     * Requests a 1:1 crop scaled to 200 by 200 pixels, written as JPEG to the URI given in
     * EXTRA_OUTPUT.
     */
    private fun getCropImageIntent(mUri: Uri): Intent {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(mUri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 200)
        intent.putExtra("outputY", 200)

        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        // The file name is the current time in milliseconds plus ".jpg" in the external storage
        // root; each call replaces filePath, so only the latest crop is read back.
        filePath = "file://" + externalStorageDirectory.path + "/" + System.currentTimeMillis() + ".jpg"
        val uritempFile = Uri.parse(filePath)                           //filePath与uritempFile必须一致
        // The absolute path is resolved now from the same URI, because the upload needs a path
        // rather than a URI.
        imageAbsolutePath = UriToPathUtil.getImageAbsolutePath(context, uritempFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        return intent
    }


}
