/*
 * Lets the user take or pick a profile picture, crops it, starts its upload and updates the screen
 * when an image URL event arrives. Tapping the head image opens an action sheet; each choice first
 * checks runtime permissions, and otherwise shows an explanation popup whose callback requests
 * them, so onRequestPermissionsResult resumes the same path. Camera and gallery results both go
 * through doCropPhoto, and the crop result uploads the file whose path getCropImageIntent stored
 * beforehand. Shared static fields on RegisterActivity (name, sex, hobby, head, type) decide the
 * next button's text and action: type 0 navigates onward, and any other value submits through the
 * view model, whose loginData emission opens the main tab activity.
 */
package com.brivatec.snowball.ui.zlogin.fragment

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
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
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.dialog.ActionSheetDialog
import com.brivatec.snowball.ui.widget.PermissionExplainPop
import com.brivatec.snowball.ui.widget.PermissionExplainPop.PermissionExplainData
import com.brivatec.snowball.ui.widget.UriToPathUtil
import com.brivatec.snowball.ui.zlogin.activity.RegisterActivity
import com.brivatec.snowball.ui.zlogin.viewmodel.RegisterHeadViewModel
import com.brivatec.snowball.utils.CosUtils
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class RegisterHeadFragment : Fragment() {


    /**
     * Request codes for startActivityForResult: REQUEST_PHOTO for the gallery, REQUEST_CAMERA for
     * the camera, and REQUEST_PICKED for the crop step that follows either of them.
     */
    private val REQUEST_PHOTO = 1
    private val REQUEST_CAMERA = 2
    private val REQUEST_PICKED = 3
    var accessUrl: String = ""

    private var filePath: String? = null

    lateinit var viewModel: RegisterHeadViewModel
    /**
     * MediaStore entry created by takePhoto for the camera to write into, used when the camera
     * result carries no data URI.
     */
    private var photoUri: Uri? = null
    /**
     * Filesystem path resolved from filePath, passed to the upload once the crop finishes.
     */
    private var imageAbsolutePath: String? = null
    private var userIconBmp: Bitmap? = null

    companion object {
        fun newInstance() = RegisterHeadFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.register_head_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment, so it lives as long as the fragment rather
        // than the activity.
        viewModel = ViewModelProviders.of(this).get(RegisterHeadViewModel::class.java)

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            Navigation.findNavController(it).popBackStack()
        }

        // The greeting embeds the name already stored on RegisterActivity by an earlier step.
        requireView().findViewById<TextView>(R.id.tv2).text = "感谢${RegisterActivity.name}"


        requireView().findViewById<ImageView>(R.id.ivHead).setOnClickListener {
            selector_photographic()
        }


        // Initial wiring of the next button. With type 0 it only navigates to the registration
        // fragment; otherwise head is cleared first, so submitting before any image event arrives
        // sends an empty head to editInfo.
        if (RegisterActivity.type == 0) {
            requireView().findViewById<TextView>(R.id.tvNext).setOnClickListener {
                Navigation.findNavController(it).navigate(R.id.action_registerHeadFragment_to_registerFragment)
            }
        }else {
            //修改头像
            RegisterActivity.head = ""
            requireView().findViewById<TextView>(R.id.tvNext).text = "完成"
            requireView().findViewById<TextView>(R.id.tvNext).setBackgroundResource(R.mipmap.bg_blue_reg_conrer)
            requireView().findViewById<TextView>(R.id.tvNext).setOnClickListener {
                viewModel.editInfo(RegisterActivity.name, "${RegisterActivity.sex}", "${RegisterActivity.hobby}", RegisterActivity.head)
            }
        }

        // Observed with viewLifecycleOwner, so the listener goes away with the view; non-String
        // payloads and events received while the fragment is not visible are ignored.
        LiveEventBus.get().with("accessUrl").observe(viewLifecycleOwner, Observer {
            if (it is String && isVisible) {
                requireView().findViewById<ImageView>(R.id.headmn).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvhnit).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivHead).loadAvatarRound(it,50)

                // Same two branches as the initial wiring, but head now holds the received URL,
                // and setting a new click listener replaces the earlier one.
                if (RegisterActivity.type == 0) {
                    RegisterActivity.head = it
                    requireView().findViewById<TextView>(R.id.tvNext).text = "去进行最后一步"
                    requireView().findViewById<TextView>(R.id.tvNext).setBackgroundResource(R.mipmap.bg_blue_reg_conrer)
                    requireView().findViewById<TextView>(R.id.tvNext).setOnClickListener {
                        Navigation.findNavController(it).navigate(R.id.action_registerHeadFragment_to_registerFragment)
                    }
                }else {
                    RegisterActivity.head = it
                    requireView().findViewById<TextView>(R.id.tvNext).text = "完成"
                    requireView().findViewById<TextView>(R.id.tvNext).setBackgroundResource(R.mipmap.bg_blue_reg_conrer)
                    requireView().findViewById<TextView>(R.id.tvNext).setOnClickListener {
                        viewModel.editInfo(RegisterActivity.name, "${RegisterActivity.sex}", "${RegisterActivity.hobby}", RegisterActivity.head)
                    }
                }
            }
        })

        // Any emission from loginData starts MainTabActivity with true and then finishes the host
        // activity, ending this flow.
        viewModel.loginData.observe(this, Observer {
            context?.let { it1 -> MainTabActivity.startActivity(it1, true) }
            (context as Activity).finish()
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Codes 116 and 115 match those requested from the explanation popups. The action runs
        // only if no entry is denied; since any() is false on an empty array, an empty
        // grantResults also passes.
        when (requestCode) {
            116 -> {
                val permissionCallBack = !grantResults.any { it != PackageManager.PERMISSION_GRANTED }

                if (permissionCallBack) {
                    takePhoto()
                }
            }
            115 -> {
                val permissionCallBack = !grantResults.any { it != PackageManager.PERMISSION_GRANTED }
                if (permissionCallBack) {
                    invokePhoto()
                }
            }
        }

    }

    //选择拍照或图库
    private fun selector_photographic() {
        // Items appear in the order added below: camera first, then photo album.
        val dialog = ActionSheetDialog(context) // 创建对话框
        val weChat = dialog.SheetItem(
            context?.getString(R.string.camera), // 设置选项名
            ActionSheetDialog.SheetItemColor.Black, //设置字体颜色
            { // 设置点击事件监听
                context?.let {
                    // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE; if either is
                    // missing, the explanation lists both and both are requested together.
                    if (ActivityCompat.checkSelfPermission(
                            it,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(
                            it,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        takePhoto()
                    } else {
                        // 展示权限说明
                        val list = ArrayList<PermissionExplainData>()
                        list.add(
                            PermissionExplainData(
                                Manifest.permission.CAMERA,
                                "拍照权限",
                                "拍照获取头像"
                            )
                        )
                        list.add(
                            PermissionExplainData(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                "存储权限",
                                "存储拍照图片"
                            )
                        )
                        // The popup is anchored to the root view; only its callBack asks the
                        // system for permissions, with code 116, so the result arrives in
                        // onRequestPermissionsResult.
                        val popExplain = PermissionExplainPop(it)
                        popExplain.showExplain(
                            requireView().findViewById(R.id.root),
                            list,
                            object :
                                PermissionExplainPop.IPermissionExplain {
                                override fun callBack() {
                                    requestPermissions(
                                        arrayOf(
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        ),
                                        116
                                    )
                                }
                            })
                    }
                }
            })

        val alipay = dialog.SheetItem(
            context?.getString(R.string.photo_album),
            ActionSheetDialog.SheetItemColor.Black, {
                context?.let {
                    // The album path needs only READ_EXTERNAL_STORAGE and uses request code 115.
                    if (ActivityCompat.checkSelfPermission(
                            it,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        invokePhoto()
                    } else {
                        // 展示权限说明
                        val list = ArrayList<PermissionExplainData>()
                        list.add(
                            PermissionExplainData(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                "存储权限",
                                "打开图库选择头像"
                            )
                        )
                        val popExplain = PermissionExplainPop(it)
                        popExplain.showExplain(
                            requireView().findViewById(R.id.root),
                            list,
                            object :
                                PermissionExplainPop.IPermissionExplain {
                                override fun callBack() {
                                    requestPermissions(
                                        arrayOf(
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                        ),
                                        115
                                    )
                                }
                            })
                    }
                }
            })

        dialog.addSheetItem(weChat)
        dialog.addSheetItem(alipay)
        dialog.builder().show()
    }

    /**
     * 拍照获取
     */
    fun takePhoto() {
        val photoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        //专门用于存放相机拍照后的照片
        val timeStampFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
        // The pattern yields underscore-separated year, month, day, hour, minute and second
        // fields, used only as the image's MediaStore title.
        val filename = timeStampFormat.format(Date())

        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, filename)
        // Inserting the row first gives the camera a content URI to write the full-size image to.
        // It is kept in photoUri because the result intent may carry no URI.
        photoUri =
            context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        // The result returns to onActivityResult under REQUEST_CAMERA.
        startActivityForResult(photoIntent, REQUEST_CAMERA)
    }

    /**
     * 打开图库
     */
    fun invokePhoto() {
        //用于打开图库的intent
        val intent = Intent(Intent.ACTION_PICK, null)
        // Limits the picker to images in external MediaStore; if no app handles it, the exception
        // is swallowed and nothing happens.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        try {
            startActivityForResult(intent, REQUEST_PHOTO)
        } catch (e: ActivityNotFoundException) {

        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera branch prefers a URI returned in the result and falls back to photoUri; with
        // neither, no crop starts.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                var uri: Uri? = null
                if (data != null && data.data != null) {
                    // 如果返回了uri则用这个uri
                    uri = data.data
                }
                if (uri == null) { // 否则用自己定义的uri
                    if (photoUri != null) {
                        uri = photoUri
                    }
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
                var uri = data.data!!
                // Picked images whose path ends in ".gif" are dropped silently, with no crop and
                // no upload.
                if (uri.path!!.endsWith(".gif")) {
                    return
                }
                try {
                    doCropPhoto(uri)
                } catch (e: Exception) {
                    e.message
                }
            }
        } else if (requestCode == REQUEST_PICKED) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // With currentTimeMillis 1700000000000 the name is "img_1700000000000.jpg".
                    val fileName = String.format("img_%d.jpg", System.currentTimeMillis())
                    // Uploads the cropped file under the "brivatec-userheadimg/" prefix, named
                    // with the current milliseconds. The avatar URL comes back later through the
                    // "accessUrl" event, not from this call.
                    CosUtils.cosUpload(
                        context,
                        imageAbsolutePath,
                        "brivatec-userheadimg/$fileName"
                    )

                    // Reopens the crop output through filePath and decodes it into userIconBmp;
                    // use closes the stream, and a missing file is only printed.
                    val mInputStream = activity?.contentResolver?.openInputStream(Uri.parse(filePath))
                        userIconBmp = mInputStream?.use { BitmapFactory.decodeStream(it) }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }


            }
        }
    }

    /**
     * Chains either source into the crop step under REQUEST_PICKED; with no crop activity
     * installed, the exception is swallowed and the flow stops.
     */
    fun doCropPhoto(uri: Uri) {
        val intent = getCropImageIntent(uri)
        try {
            startActivityForResult(intent, REQUEST_PICKED)
        } catch (e: ActivityNotFoundException) {
        }
    }

    //编辑裁剪照片
    private fun getCropImageIntent(uri: Uri): Intent {
        // Requests a square crop (aspect 1:1) scaled to 200 by 200 pixels.
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 200)
        intent.putExtra("outputY", 200)
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        filePath =
            "file://" + externalStorageDirectory.path + "/" + System.currentTimeMillis() + ".jpg"
        val uritempFile = Uri.parse(filePath)
        // The same URI resolved to a plain path, which the upload in onActivityResult uses.
        imageAbsolutePath = UriToPathUtil.getImageAbsolutePath(context, uritempFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile)
        // Asks the crop activity to write JPEG, matching the ".jpg" name above.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        return intent
    }

}
