/*
 * Shows a form for creating a club, or for reviewing and resubmitting one when a club id is passed
 * in the arguments. When a club id is passed, the view model fetches the club detail, and its
 * observer sets the form according to the review state. The avatar image is taken from the camera
 * or the gallery, cropped by a crop activity and then uploaded through CosUtils. `accessUrl` is
 * filled from the LiveEventBus "accessUrl" channel or from the club detail, and it goes into
 * `createClub` on submit. The city comes from a three-level picker whose lists are parsed from
 * province.json on a worker thread. Camera, crop and upload steps share the `photoUri`, `filePath`
 * and `imageAbsolutePath` fields, which each step must set before the next activity result reads
 * them.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ClubDetailResult
import com.brivatec.snowball.net.data.CreateClubResult
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.dialog.ActionSheetDialog
import com.brivatec.snowball.ui.widget.UriToPathUtil
import com.brivatec.snowball.ui.zgroup.viewmodel.CreateClubViewModel
import com.brivatec.snowball.ui.zme.picker.GetJsonDataUtil
import com.brivatec.snowball.ui.zme.picker.JsonBean
import com.brivatec.snowball.utils.CosUtils

import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.create_club_fragment.*

import org.json.JSONArray

/**
 * Runs in one of two modes, chosen by the `CLUBID` argument. A missing or empty id means create
 * mode; any other value means the existing club is loaded and shown.
 */
class CreateClubFragment : BaseFragment() {
    /**
     * Request codes for the activity chain. Both the camera result and the gallery result start a
     * crop, and the crop result comes back under `REQUEST_PICKED`.
     */
    private val REQUEST_PHOTO = 1
    private val REQUEST_CAMERA = 2
    private val REQUEST_PICKED = 3
    /**
     * MediaStore image row inserted before the camera starts. It is used as the photo source when
     * the camera result carries no data Uri.
     */
    private var photoUri: Uri? = null
    private var userIconBmp: Bitmap? = null
    private var filePath: String? = null
    /**
     * Filesystem path of the same crop output file, handed to `CosUtils.cosUpload`.
     */
    private var imageAbsolutePath: String? = null
    private lateinit var viewModel: CreateClubViewModel
    /**
     * Starts as "" rather than null, so the submit handler's `let` still calls `createClub` when
     * no avatar was chosen. It is overwritten by the event bus or by the club's `photoHead`.
     */
    var accessUrl: String? = ""
    private var province: String = ""
    private var city: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.create_club_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(CreateClubViewModel::class.java)
        // Create mode only sets the hint and button text. Edit mode fetches the detail, and the
        // `clubDetail` observer below fills in the rest.
        if (arguments?.getString(CLUBID).isNullOrEmpty()) {
            tvHnit.text = "以下项目带★的均为必填项"
            tvCommit.text = "提交"
        } else {
            // This branch runs only when the argument is non-empty, so the `!!` holds.
            viewModel.getClubDetail(arguments?.getString(CLUBID)!!)
        }
        // The province file is parsed off the main thread. The picker reads the option lists this
        // thread fills, so opening it before parsing finishes shows empty lists.
        thread {
            initJsonData()
        }

        ivHead.setOnClickListener { selector_photographic() }

        ivBack.setOnClickListener { (context as Activity).onBackPressed() }

        // The observer is bound to this fragment's lifecycle, and any value that is not a String
        // is ignored.
        LiveEventBus.get().with("accessUrl").observe(this, Observer<Any> {
            if (it is String) {
                accessUrl = it
            }
        })

        // `clubState` 0 hides the submit button and shows a pending notice. `clubState` 2 shows a
        // resubmit button. Any other state hides both the hint and the button and fills the form
        // with the stored club.
        viewModel.clubDetail.observe(this, Observer<ClubDetailResult> {
            hideLoading()
            if (it.data.clubState == 0) {
                context?.niceToast("您创建的俱乐部正在审核 ，请耐心等待!")
                tvHnit.text = "您创建的俱乐部正在审核,请耐心等待！"
                tvCommit.text = "审核中"
                tvCommit.visibility = View.GONE
            } else if (it.data.clubState == 2) {
                tvCommit.visibility = View.VISIBLE
                tvHnit.text = "创建俱乐部审核失败,请重新提交审核！"
                tvCommit.text = "重新提交"
            } else {
                tvHnit.visibility = View.GONE
                tvCommit.visibility = View.GONE
                accessUrl = it.data.photoHead
                it.data.photoHead?.let {
                    ivHead.loadAvatarRound(it, 93)
                }
                editCity.text = it.data.city
                editClubName.setText(it.data.clubName)
                editDetails.setText(it.data.detail)
            }
        })


        // Checks run in the order city, name, details, and the first blank field stops the submit
        // with a toast. Values are trimmed, so a field holding only spaces counts as blank.
        tvCommit.setOnClickListener {
            if (editCity.text.toString().trim() == "") {
                context?.niceToast("请选择所在城市")
                return@setOnClickListener
            }
            if (editClubName.text.toString().trim() == "") {
                context?.niceToast("请输入俱乐部名称")
                return@setOnClickListener
            }
            if (editDetails.text.toString().trim() == "") {
                context?.niceToast("请输入俱乐部简介")
                return@setOnClickListener
            }
            showLoading()
            // `createClub` runs only when `accessUrl` is non-null. Without a club id argument, the
            // last argument is the text "null", because `toString` is called on a null String.
            accessUrl?.let {
                viewModel.createClub(it!!, editClubName.text.toString(), editDetails.text.toString(), editCity.text.toString(), arguments?.getString(CLUBID).toString())
            }
        }

        editCity.setOnClickListener {
            showPickerView()
        }

        tvName.text = SnowApp.mInstance.mDataRepository.user?.nickName
        tvPhone.text = SnowApp.mInstance.mDataRepository.user?.phone
        tvRealName.text = SnowApp.mInstance.mDataRepository.user?.realName

        // The counter shows the current length over 300. For example, 12 typed characters show
        // "12/300字". The limit itself is not enforced here.
        editDetails.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tvXz.text = "${s?.length.toString()}/300字"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Any emitted result finishes the host activity, whatever its content.
        viewModel.clubResult.observe(this, Observer<CreateClubResult> {
            (context as Activity).finish()
        })
    }

    /**
     * Returns the loading view from the inflated layout, or null before the view exists.
     */
    override fun initLoading(): View? {
        return view?.findViewById(R.id.lavLoadingFrom)
    }

    /**
     * These are parallel picker lists. `options2Items[p]` holds the city names of province p, and
     * `options3Items[p][c]` holds the areas of city c in province p. `initJsonData` replaces them
     * after it builds new lists.
     */
    private var options1Items = ArrayList<JsonBean>()
    private var options2Items = ArrayList<ArrayList<String>>()
    private var options3Items = ArrayList<ArrayList<ArrayList<String>>>()
    //弹出选择器
    private fun selector_photographic() {
        // Both sheet items open their source only when external storage is mounted; otherwise they
        // show a toast.
        val dialog = ActionSheetDialog(context)
        val cameraItem = dialog.SheetItem(context?.getString(R.string.camera), ActionSheetDialog.SheetItemColor.Black,
                ActionSheetDialog.OnSheetItemClickListener { which ->
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
                        takePhoto()
                    else
                        context?.niceToast("未检测到SD卡")
                })
        val albumItem = dialog.SheetItem(context?.getString(R.string.photo_album), ActionSheetDialog.SheetItemColor.Black,
                ActionSheetDialog.OnSheetItemClickListener {
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        invokePhoto()
                    } else {
                        context?.niceToast("未检测到SD卡")
                    }
                })
        dialog.addSheetItem(cameraItem)
        dialog.addSheetItem(albumItem)
        dialog.builder().show()
    }

    /**
     * 通过相机获取图片
     */
    fun takePhoto() {
        // Inserts an empty MediaStore image row titled with the current time, then asks the camera
        // to write into it through `EXTRA_OUTPUT`. If `context` is null, `photoUri` stays null.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val timeStampFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
        val filename = timeStampFormat.format(Date())
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, filename)
        photoUri = context?.getContentResolver()?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    /***
     * 从相册中取图片
     */
    fun invokePhoto() {
        // Opens an image picker over external images. If no activity can handle the intent, the
        // exception is caught and nothing happens.
        var intent: Intent? = Intent(Intent.ACTION_PICK, null)
        intent!!.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        try {
            startActivityForResult(intent, REQUEST_PHOTO)
        } catch (e: ActivityNotFoundException) {

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A `resultCode` of -1 is `Activity.RESULT_OK`, the same check used in each branch.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == -1) {// 如果拍照成功，裁剪图片
                var cameraUri: Uri? = null
                // The Uri returned by the camera is preferred. `photoUri` is the fallback because
                // the camera may write only to `EXTRA_OUTPUT`.
                if (data != null && data!!.data != null) {
                    cameraUri = data!!.data
                }
                if (cameraUri == null) {
                    // data中没有Uri时使用拍照前插入的photoUri
                    if (photoUri != null) {
                        cameraUri = photoUri
                    }
                }
                if (cameraUri != null) {
                    try {
                        // Any exception from starting the crop is caught and discarded, so the
                        // avatar stays unchanged.
                        doCropPhoto(cameraUri!!)
                    } catch (e: Exception) {
                        e.message
                    }

                }
            }
        } else if (requestCode == REQUEST_PHOTO) {
            if (resultCode == -1) {
                if (data != null) {
                    val uri = data!!.data
                    // GIFs are skipped by the path's ".gif" ending or by the Uri's MIME type.
                    var filePath = uri!!.path!!

                    //跳过gif图片
                    if (filePath.endsWith(".gif") || context?.contentResolver?.getType(uri) == "image/gif") {
                        return
                    }
                    try {
                        // The picked image is not decoded here. It goes through the same crop step
                        // as a camera photo.
                        this.doCropPhoto(uri!!)
                    } catch (e: Exception) {
                        e.message
                    }

                }
            }
        } else if (requestCode == REQUEST_PICKED) {
            if (resultCode == -1) {
                try {
                    // The bitmap is decoded from the crop output file through `filePath`, while
                    // the upload reads the same file through `imageAbsolutePath`. Glide then shows
                    // the bitmap center-cropped with 46dp rounded corners. If the crop output is
                    // missing, a `FileNotFoundException` is printed and neither the upload nor the
                    // preview runs.
                    userIconBmp = activity?.contentResolver?.openInputStream(Uri.parse(filePath))?.use { BitmapFactory.decodeStream(it) }
                    // The upload key is the folder plus the current millis, for example millis 123
                    // gives "brivatec-clubimg/img_123.jpg".
                    CosUtils.cosUpload(context, imageAbsolutePath, "brivatec-clubimg/" + String.format("img_%d.jpg", System.currentTimeMillis()))
                    context?.let {
                        GlideApp.with(it).load(userIconBmp).placeholder(R.mipmap.icon_logo).error(R.mipmap.icon_logo)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(RequestOptions().transforms(CenterCrop(), context?.dpToPx(46)?.let { it1 -> RoundedCorners(it1) }))
                                .into(ivHead)
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }

            }
        }
    }


    /**
     * 裁剪头像
     *
     * @param data
     */
    fun doCropPhoto(data: Uri) {
        // `getCropImageIntent` also sets `filePath` and `imageAbsolutePath` as a side effect, and
        // the `REQUEST_PICKED` result depends on them. If no crop activity exists, the exception
        // is caught and the flow stops.
        var intent: Intent? = getCropImageIntent(data)
        try {
            this.startActivityForResult(intent, REQUEST_PICKED)
        } catch (e: ActivityNotFoundException) {

        }
    }

    private fun getCropImageIntent(photoUri: Uri): Intent {
        // Asks for a 1:1 crop scaled to 200×200 and saved as JPEG. The output goes to a new file
        // in the external storage root named by the current millis, so millis 123 gives
        // "<root>/123.jpg".
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(photoUri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 200)
        intent.putExtra("outputY", 200)
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        filePath = "file://" + externalStorageDirectory.path + "/" + System.currentTimeMillis() + ".jpg"
        val uritempFile = Uri.parse(filePath)
        imageAbsolutePath = UriToPathUtil.getImageAbsolutePath(context, uritempFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        return intent
    }

    /**
     * The listener builds the city text from the three selected indexes. When the province name
     * equals the selected city name, the city is left out: province "P", city "P", area "Q" gives
     * "PQ", while city "C" gives "PCQ". An empty area string adds nothing.
     */
    private fun showPickerView() {// 弹出选择器

        val pvOptions1 = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
            if (options1Items[options1].getPickerViewText().equals(options2Items[options1][options2])) {
                var tx = options1Items[options1].getPickerViewText() +
                        options3Items[options1][options2][options3]
                editCity.text = tx
            } else {
                var tx = options1Items[options1].getPickerViewText() +
                        options2Items[options1][options2] +
                        options3Items[options1][options2][options3]
                editCity.text = tx
            }


        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build<JsonBean>()

        // The lists are cast to the types `setPicker` expects, and their contents are unchanged.
        // If parsing has not finished, the picker gets the empty initial lists.
        pvOptions1.setPicker(options1Items as List<JsonBean>, options2Items as List<MutableList<String>>?, options3Items as List<List<MutableList<String>>>?)//三级选择器
        pvOptions1.show()
    }

    /**
     * Builds the second and third levels into local lists, one entry per province and per city.
     * The fields are assigned only after every province has been read.
     */
    private fun initJsonData() { //解析数据

        val JsonData = GetJsonDataUtil().getJson(context, "province.json")//获取json文件数据

        val jsonBean = parseData(JsonData)//用Gson 转成实体

        /**
         * 添加省份数据
         */
        val items2 = ArrayList<ArrayList<String>>()
        val items3 = ArrayList<ArrayList<ArrayList<String>>>()

        for (i in jsonBean.indices) {//遍历省份
            val CityList = ArrayList<String>()//该省的城市列表（第二级）
            val Province_AreaList = ArrayList<ArrayList<String>>()//该省的所有地区列表（第三级）

            for (c in 0 until jsonBean[i].cityList.size) {//遍历该省份的所有城市
                val CityName = jsonBean[i].cityList[c].name
                CityList.add(CityName)//添加城市
                val City_AreaList = ArrayList<String>()//该城市的所有地区列表

                //无地区数据时添加空字符串，保持三级选项长度一致
                if (jsonBean[i].cityList[c].area == null || jsonBean[i].cityList[c].area.size == 0) {
                    City_AreaList.add("")
                } else {
                    City_AreaList.addAll(jsonBean[i].cityList[c].area)
                }
                Province_AreaList.add(City_AreaList)//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            items2.add(CityList)

            /**
             * 添加地区数据
             */
            items3.add(Province_AreaList)
        }
        options2Items = items2
        options3Items = items3
        options1Items = jsonBean
    }

    /**
     * Parses the text as a JSON array and converts each element to a `JsonBean` with Gson. Any
     * exception stops the loop, and the beans parsed so far are returned. Text that is not an
     * array gives an empty list.
     */
    fun parseData(result: String): ArrayList<JsonBean> {//Gson 解析
        val detail = ArrayList<JsonBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity = gson.fromJson<JsonBean>(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }


    companion object {
        const val CLUBID = "clubId"
        /**
         * Stores the id under `CLUBID` in the arguments, and `onActivityCreated` reads it there to
         * choose create mode or edit mode.
         */
        fun newInstance(clubId: String): CreateClubFragment {
            val createClubFragment = CreateClubFragment()
            var bundle = Bundle()
            bundle.putString(CLUBID, clubId)
            createClubFragment.arguments = bundle
            return createClubFragment
        }
    }
}
