/*
 * Shows one club's detail screen and lets members edit, leave or dissolve the club. The club id
 * and name come from the arguments set by newInstance. onActivityCreated asks the view model for
 * the detail, then asks again whenever view-model LiveData or bus events such as
 * "key_refresh_club", "refreshClubdetail" or "refreshclub" signal a change. Text edits call
 * editClub directly. Image edits set picFlag, take or pick a photo, crop it with a system crop
 * intent, upload the crop, and finish the edit only when a String arrives on "accessUrl". picFlag
 * is the state that links these steps, so it must be set before the crop starts and it stays set
 * until that URL arrives.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.netdata.StatusResult
import com.brivatec.snowball.ui.dialog.ActionSheetDialog
import com.brivatec.snowball.ui.widget.ClubDetailCoustomView
import com.brivatec.snowball.ui.widget.UriToPathUtil
import com.brivatec.snowball.ui.zgroup.viewmodel.ClubDetailViewModel
import com.brivatec.snowball.utils.CosUtils
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.club_detail_fragment.*
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 俱乐部详情
 */
class ClubDetailFragment() : Fragment() {

    private var filePath: String? = null // 裁剪照片后的路径

    /**
     * Holds the bitmap decoded from filePath after an avatar crop, which is then passed to Glide
     * to fill cirLogo.
     */
    private var userIconBmp: Bitmap? = null

    /** ViewModel **/
    lateinit var viewModel: ClubDetailViewModel

    /**
     * Serializable, so an instance can be put into a Bundle or Intent extra. All five fields are
     * non-null strings.
     */
    data class ClubInfo(
        var clubname: String,
        var clubImg: String,
        var cPerson: String,
        var clubId: String,
        var uid: String
    ) : Serializable

    /** 从相册获取照片请求码  */
    private val REQUEST_PHOTO: Int = 1

    /** 拍摄照片请求码  */
    private val REQUEST_CAMERA = 2

    /** 裁剪照片请求码  */
    private val REQUEST_PICKED = 3

    /** 相册拍照返回地址保存  */
    private var imageAbsolutePath: String? = null

    /** 照片存储地址  */
    private var photoUri: Uri? = null

    var clubState: Int = -1

    /**
     * Selects which image the photo flow edits. 1 is the club avatar: a square 200x200 crop shown
     * in cirLogo and sent as editClub's third argument. 2 is the display picture: a 7:4, 1500x744
     * crop shown in cirSettingWall and sent as the fourth argument. 0 means no image edit is
     * pending. doCropPhoto, onActivityResult and the "accessUrl" observer all branch on this
     * value, and only that observer resets it to 0.
     */
    var picFlag: Int = 0

    companion object {

        /**
         * Argument keys shared by newInstance and every place in onActivityCreated that reads
         * arguments. Renaming a key on one side only leaves the title empty and the detail never
         * requested.
         */
        const val CLUBID = "clubId"
        const val CLUNAME = "cluName"


        /**
         * Both keys must be set. Without CLUBID, each getClubDetail call below is skipped through
         * return@let or return@apply.
         */
        fun newInstance(clubId: String, cluName: String) =
            ClubDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(CLUBID, clubId)
                    putString(CLUNAME, cluName)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.club_detail_fragment, container, false)
    }

    /**
     * Runs after onCreateView, so synthetic view references such as loadingLayout and ivBack are
     * already bound when they are used here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        loadingLayout.showLoading()

        // Built directly, so each run of this method gets a fresh view model. It must exist before
        // any of the observe calls below subscribe to its LiveData.
        viewModel = ClubDetailViewModel()
        arguments?.let {
            tvTitile.text = it.getString(CLUNAME)
            tvClubName.text = it.getString(CLUNAME)
            // return@let skips only the request when CLUBID is missing; both title views have
            // already been set from CLUNAME by then.
            viewModel.getClubDetail(it.getString(CLUBID) ?: return@let)
        }

        arguments?.also {
            // ActivityCreatedArgsRunnable receives the arguments and is posted on ivBack's handler
            // 500 ms later. It therefore runs on the main thread after this method has registered
            // every observer.
            ivBack.postDelayed(
                ActivityCreatedArgsRunnable(it, this@ClubDetailFragment),
                500
            )
        }

        // Assumes the host context is an Activity; the cast throws otherwise.
        ivBack.setOnClickListener {
            (context as Activity).finish()
        }

        //刷新俱乐部详情
        LiveEventBus
            .get().with("key_refresh_club")
            .observe(this@ClubDetailFragment, Observer {
                // The event's value is ignored. Any post on this key re-requests the detail for
                // the same club id.
                arguments?.apply {
                    viewModel.getClubDetail(getString(CLUBID) ?: return@apply)
                }
            })

        viewModel.liveFinishData.observe(this@ClubDetailFragment, Observer {
            // Only true closes the screen; false or null is ignored.
            if (it == true) {
                //退出页面
                activity!!.finish()
            }
        })

        //刷新群信息
        LiveEventBus
            .get().with("refreshClubdetail")
            .observe(this@ClubDetailFragment, Observer {
                arguments?.apply {
                    viewModel.getClubDetail(getString(CLUBID) ?: return@apply)
                }

            })
        viewModel.joinClub.observe(this@ClubDetailFragment, Observer {
            // After joining, the cached user takes this club's id and setUser stores it. The
            // detail is then reloaded. A null user is passed to setUser as it is.
            var user = SnowApp.instance.mDataRepository.getUser()
            if (user != null) {
                user.clubId = arguments?.getString(CLUBID)
            }
            SnowApp.instance.mDataRepository.setUser(user)
            arguments?.apply {
                viewModel.getClubDetail(getString(CLUBID) ?: return@apply)
            }

        })

        //刷新群信息
        LiveEventBus
            .get().with("refreshclub")
            .observe(this@ClubDetailFragment, Observer {
                // Also resets both titles, but from the original arguments, so they show the name
                // given at creation, not a newer one.
                arguments?.let {
                    tvTitile.text = it.getString(CLUNAME)
                    tvClubName.text = it.getString(CLUNAME)
                    viewModel.getClubDetail(it.getString(CLUBID) ?: return@let)
                }

            })


        //退出俱乐部
        viewModel.liveExitData.observe(this@ClubDetailFragment, Observer {
            // On a successful exit, clubId "-1" is stored on the cached user. "refresh_user_info"
            // is then posted, which this fragment observes too.
            if (it == true) {
                niceContext().niceToast("退出俱乐部")
                var user = SnowApp.instance.mDataRepository.getUser()
                if (user != null) {
                    user.clubId = "-1"
                }
                SnowApp.instance.mDataRepository.setUser(user)
                LiveEventBus.get().with("refresh_user_info").postValue(true)
                activity!!.finish()
            }
        })

        //清除俱乐部页面
        LiveEventBus
            .get().with("refresh_user_info")
            .observe(this@ClubDetailFragment, Observer {
                // Finishes on any value, including the one this fragment posts itself after
                // leaving a club.
                activity!!.finish()
            })

        //编辑群信息
        viewModel.liveEditData.observe(this@ClubDetailFragment, Observer {
            if (it == true) {
                arguments?.apply {
                    // A successful edit reloads the detail so the edited notice, intro or image
                    // shows up.
                    viewModel.getClubDetail(getString(CLUBID).toString())
                }
                niceContext().niceToast("编辑成功")
            }
        })

        LiveEventBus
            .get().with("accessUrl")
            .observe(this@ClubDetailFragment, Observer {
                // Only a String payload is used. picFlag decides whether the URL goes into
                // editClub's third slot (1) or fourth slot (2). The flag is reset before the call,
                // so a later URL with no pending image edit is ignored. The current intro and
                // announcement texts are sent along unchanged as the first two arguments.
                if (it is String) {
                    if (picFlag == 1) {
                        picFlag = 0
                        viewModel.editClub(tvIntroduceClub.text.toString(), tvAnnouncement.text.toString(), it, null)
                    } else if (picFlag == 2) {
                        picFlag = 0

                        viewModel.editClub(tvIntroduceClub.text.toString(), tvAnnouncement.text.toString(), null, it)
                    }

                }
            })

        viewModel.clubDetailDynamic.observe(this@ClubDetailFragment, Observer {
            val list = it.data

            // A null list leaves both dynamic sections as they were. An empty list hides them.
            // Otherwise only the first item is shown, in clubdetailView.
            if (list != null) {
                context?.let { ctx ->
                    ClubDetailCoustomView(ctx)
                }
                if (list.isNotEmpty()) {
                    clubdetailView?.setData(list[0])
                    rel_dynamic.visibility = View.VISIBLE
                    relDynamicList.visibility = View.VISIBLE
                } else {
                    rel_dynamic.visibility = View.GONE
                    relDynamicList.visibility = View.GONE

                }
            }
        })

        viewModel.inviteMemCount.observe(this@ClubDetailFragment, Observer {

            // The label is a two-character prefix followed by the count.
            tvApplyPeople.text = "申请" + it.data.applyListCount

            //申请人数高亮显示
            tvApplyPeople.text.toString().run {
                val sp = SpannableStringBuilder(this)
                // The span runs from index 2, just after the prefix, to the end of the text. For a
                // count of 12, characters 2 and 3 ("12") turn red.
                sp.setSpan(
                    ForegroundColorSpan(Color.RED),
                    2,
                    tvApplyPeople.text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                tvApplyPeople.text = sp
            }


        })

        // Rendering of the detail itself is handed to ClubDetailObserver, which receives this
        // fragment.
        viewModel.clubDetail.observe(
            this@ClubDetailFragment, ClubDetailObserver(this)
        )
        // After the club is dissolved, the screen closes and true is posted on "refreshClubList".
        viewModel.destoryClub.observe(
            this@ClubDetailFragment, Observer<StatusResult> {
                (context as Activity).finish()
                LiveEventBus.get().with("refreshClubList").postValue(true)
            }
        )


    }


    /**
     * 编辑群信息弹窗
     */

    private fun initPopup() {
        val mJubaoPop = EasyPopup.create().setContentView(context, R.layout.layout_edit_club_details)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setWidth(screenWidth())
            .apply()
        // levelFlag 3 hides items 1 to 4 with their dividers, leaving only exit (txtItem5) and
        // cancel. Every other level keeps notice and intro editing. Items 3 and 4 (avatar and
        // display picture) are hidden in both branches.
        val levelFlag = viewModel.clubInfo?.levelFlag
        if (levelFlag != null && levelFlag == 3) {
            mJubaoPop.findViewById<TextView>(R.id.txtItem1).visibility = View.GONE
            mJubaoPop.findViewById<TextView>(R.id.txtItem2).visibility = View.GONE
            mJubaoPop.findViewById<TextView>(R.id.txtItem3).visibility = View.GONE
            mJubaoPop.findViewById<TextView>(R.id.txtItem4).visibility = View.GONE
            mJubaoPop.findViewById<View>(R.id.line1).visibility = View.GONE
            mJubaoPop.findViewById<View>(R.id.line2).visibility = View.GONE
            mJubaoPop.findViewById<View>(R.id.line3).visibility = View.GONE
            mJubaoPop.findViewById<View>(R.id.line4).visibility = View.GONE
        } else {
            mJubaoPop.findViewById<TextView>(R.id.txtItem3).visibility = View.GONE
            mJubaoPop.findViewById<TextView>(R.id.txtItem4).visibility = View.GONE
            mJubaoPop.findViewById<View>(R.id.line3).visibility = View.GONE
            mJubaoPop.findViewById<View>(R.id.line4).visibility = View.GONE
        }
        mJubaoPop.findViewById<TextView>(R.id.cancel).setOnClickListener(SelfSetPopCloseListener(mJubaoPop))
        //群公告
        mJubaoPop.findViewById<TextView>(R.id.txtItem1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                mJubaoPop.dismiss()
                // The menu is dismissed before the edit popup opens, so only one dimmed popup is
                // on screen at a time.
                showEditPop(1)
            }

        })
        //群介绍文字
        mJubaoPop.findViewById<TextView>(R.id.txtItem2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                mJubaoPop.dismiss()
                showEditPop(2)
            }

        })
        //群头像
        mJubaoPop.findViewById<TextView>(R.id.txtItem3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // Setting picFlag after opening the sheet still works, because the sheet waits for
                // a tap before any crop reads the flag.
                selector_photographic()
                picFlag = 1
                mJubaoPop.dismiss()
            }

        })
        //群展示图
        mJubaoPop.findViewById<TextView>(R.id.txtItem4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                picFlag = 2
                selector_photographic()
                mJubaoPop.dismiss()
            }

        })
        //退出俱乐部
        mJubaoPop.findViewById<TextView>(R.id.txtItem5).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                mJubaoPop.dismiss()
                // A levelFlag 1 member with at most one club member dissolves the club. With more
                // members, showExitPop asks for a hand-over first. Every other level leaves
                // through exitCluc.
                if (viewModel.clubInfo?.levelFlag == 1) {
                    if (viewModel.clubInfo?.count!! <= 1)
                        viewModel.clubInfo?.clubId?.let {
                            viewModel.destoryClub(it)
                        }
                    else {
                        showExitPop()
                    }
                } else {
                    viewModel.clubInfo?.clubId?.let {
                        viewModel.exitCluc(it)
                    }
                }
            }

        })

        mJubaoPop.showAtAnchorView(parent, 4, 0, 0, 0)
    }


    /**
     * 提示移交群主
     */

    private fun showExitPop() {
        // Explains that a hand-over is required. Its right button opens the member list so the
        // hand-over can be made there.
        val mJubaoPop1 = EasyPopup.create().setContentView(context, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener(ExitPopRealSizeListener)
            .apply()

        mJubaoPop1.findViewById<TextView>(R.id.txtContent).text = "请先移交群主才可以退出俱乐部"
        mJubaoPop1.findViewById<TextView>(R.id.txtRight).text = "去移交"

        mJubaoPop1.findViewById<TextView>(R.id.txtRight).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                mJubaoPop1.dismiss()
                val clubMemberFragment = ClubMemberFragment()
                val bundle = Bundle()
                // ClubMemberFragment receives the count as a String and the club id under
                // "member". levelFlag is added only when it is known.
                bundle.putString("count", viewModel.clubInfo?.count.toString())
                bundle.putString("member", viewModel.clubInfo?.clubId)
                viewModel.clubInfo?.levelFlag?.let {
                    bundle.putInt("levelFlag", it)
                }
                clubMemberFragment.arguments = bundle
                // commitNow runs the replace synchronously, before the click handler returns.
                activity?.supportFragmentManager?.beginTransaction()?.replace(
                    R.id.parent,
                    clubMemberFragment
                )?.commitNow()
            }

        })
        //关闭
        mJubaoPop1.findViewById<TextView>(R.id.txtLeft).setOnClickListener(
            ExitPopDismissListener(mJubaoPop1)
        )
        mJubaoPop1.showAtAnchorView(parent, 0, 0, 0, 0)
    }


    /**
     * type 1 edits the club notice and type 2 the club intro. Title, hint, initial text and
     * counter all switch on it.
     */
    private fun showEditPop(type: Int) {
        val mJubaoPop = EasyPopup.create().setContentView(context, R.layout.pop_edit_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()

        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = if (type == 1) "俱乐部公告" else "俱乐部简介"
        mJubaoPop.findViewById<EditText>(R.id.edtContent).hint =
            if (type == 1) "请编辑您的俱乐部公告" else "请编辑您的俱乐部简介"
        mJubaoPop.findViewById<EditText>(R.id.edtContent).setText(if (type == 1) viewModel.clubInfo?.notice else viewModel.clubInfo?.detail)
        // The counter starts from the current text length. A 12-character notice shows "12/100字".
        // EditPopTextWatcher takes over updating it after that.
        mJubaoPop.findViewById<TextView>(R.id.txtNum).text =
            "${if (type == 1) viewModel.clubInfo?.notice?.length else viewModel.clubInfo?.detail?.length}/100字"
        mJubaoPop.findViewById<EditText>(R.id.edtContent).addTextChangedListener(EditPopTextWatcher(mJubaoPop))
        //提交
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {

                // Empty input keeps the popup open with a toast, and nothing is sent.
                if (mJubaoPop.findViewById<EditText>(R.id.edtContent).text.isNullOrEmpty()) {
                    niceContext().niceToast("请输入内容")
                    return
                }

                mJubaoPop.dismiss()
                // The notice goes into editClub's second argument and the intro into its first.
                // This matches the "accessUrl" observer, which passes intro first and announcement
                // second.
                when (type) {
                    1 ->
                        viewModel.editClub(
                            null,
                            mJubaoPop.findViewById<TextView>(R.id.edtContent).text.toString()
                        )
                    2 -> viewModel.editClub(mJubaoPop.findViewById<TextView>(R.id.edtContent).text.toString())
                }
            }

        })
        //关闭弹窗
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener(EditPopDismissListener(mJubaoPop))
        mJubaoPop.showAtAnchorView(parent, 0, 0, 0, 0)

    }


    /**
     * 选择拍照或相册
     */
    private fun selector_photographic() {
        // Offers camera and album. Both first require external storage to be mounted, and
        // otherwise only show a toast.
        val dialog =
            ActionSheetDialog(context)
        //动态添加拍照
        val cameraItem = dialog.SheetItem(
            context?.getString(R.string.camera),
            ActionSheetDialog.SheetItemColor.Black,
            object : ActionSheetDialog.OnSheetItemClickListener {

                //监听事件
                override fun onClick(which: Int) {
                    //如果没有检测到SD卡
                    if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                        context?.let {
                            it.niceToast(
                                "未检测到SD卡"
                            )
                        }
                    } else {
                        takePhoto()
                    }

                }
            })
        //动态添加相册
        val albumItem = dialog.SheetItem(
            context?.getString(R.string.photo_album),
            ActionSheetDialog.SheetItemColor.Black,
            object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                        context?.let {
                            it.niceToast(
                                "未检测到SD卡"
                            )
                        }
                    } else {
                        invokePhoto()
                    }
                }
            })
        dialog.addSheetItem(cameraItem)
        dialog.addSheetItem(albumItem)
        dialog.builder().show()
    }

    /**
     * 打开相机
     */
    fun takePhoto() {

        // Inserts a MediaStore row whose title is the current time in the yyyy_MM_dd_HH_mm_ss
        // pattern. Its URI is passed as EXTRA_OUTPUT so the camera writes into it.
        val photoCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //创建文件名
        val sdf = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
        val filename: String = sdf.format(Date())
        val cv = ContentValues()
        cv.put(MediaStore.Images.Media.TITLE, filename)
        // Kept in photoUri because some camera apps return no data URI. onActivityResult then
        // falls back to this one.
        photoUri = context?.contentResolver?.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            cv
        )
        photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(photoCaptureIntent, REQUEST_CAMERA)

    }

    /**
     * 打开相册
     */
    fun invokePhoto() {
        //利用系统自带的相册程序来获取照片
        val photoPickerIntent = Intent(Intent.ACTION_PICK, null)
        photoPickerIntent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        // With no app able to handle ACTION_PICK, the exception is swallowed and nothing happens.
        try {
            this.startActivityForResult(photoPickerIntent, REQUEST_PHOTO)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * 处理拍照、相册选择和裁剪的结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles three steps of one flow. A camera or album result starts the crop. The crop
        // result starts the upload and shows a local preview in the view chosen by picFlag.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAMERA) {//拍摄照片
            if (resultCode == Activity.RESULT_OK) {
                // Prefers the URI returned by the camera and otherwise uses the MediaStore URI
                // created in takePhoto. If both are null, no crop starts.
                var uri: Uri? = null
                //解決現在拍照式有些情況會返回一個uri，而不是直接返回一個Bitmap。
                if (data?.data != null) {
                    uri = data?.data
                }
                if (uri == null && photoUri != null) {
                    uri = photoUri
                }
                uri?.let {
                    try {
                        doCropPhoto(it)
                    } catch (exception: Exception) {
                        exception.message
                    }
                }
            }
        } else if (requestCode == REQUEST_PHOTO) {//从相册获取图片
            // Cancelled picks or a null data intent are ignored.
            if (resultCode == Activity.RESULT_OK && data != null) {//如果data为空时，可能是为了处理某个问题。所以不用处理
                val uri = data.data
                // GIFs, detected by a ".gif" path suffix or the image/gif MIME type, fall into the
                // empty branch and are never cropped or uploaded.
                if (uri!!.path!!.endsWith(".gif") || context?.contentResolver?.getType(uri) == "image/gif") {
                } else {
                    try {
                        doCropPhoto(uri)
                    } catch (exception: Exception) {
                        exception.message
                    }
                }
            }
        } else if (requestCode == REQUEST_PICKED) {//裁剪完成
            if (resultCode == Activity.RESULT_OK) {
                // Millisecond time keeps upload keys distinct between successive crops.
                val time = System.currentTimeMillis()
                try {
                    val fileName = String.format("img_%d.jpg", time)
                    // Uploads the cropped file that getCropImageIntent or getCropImageIntentLogo
                    // wrote, under a millisecond-stamped key such as
                    // "brivatec-clubimg/img_<millis>.jpg". The club is edited only when its URL
                    // arrives on "accessUrl".
                    CosUtils.cosUpload(context, imageAbsolutePath, "brivatec-clubimg/$fileName")

                    // The preview is local and independent of the upload. The club record changes
                    // only later, in the "accessUrl" observer.
                    if (picFlag == 1) {
                        val cr: ContentResolver? = activity?.contentResolver
                        try {
                            val inputStream: InputStream? = cr?.openInputStream(
                                Uri.parse(filePath)
                            )
                            // use closes the stream after decoding. If the stream is null,
                            // userIconBmp becomes null too.
                            userIconBmp = inputStream?.use { BitmapFactory.decodeStream(it) }
                            context?.let {
                                // Center-crops and rounds corners with a 46 dp radius. The logo
                                // placeholder shows while loading and on error.
                                GlideApp.with(it)
                                    .load(userIconBmp)
                                    .placeholder(R.mipmap.icon_logo) // 占位图
                                    .error(R.mipmap.icon_logo) // 加载错误
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .apply(
                                        RequestOptions().transforms(
                                            CenterCrop(),
                                            RoundedCorners(context!!.dpToPx(46))
                                        )
                                    )
                                    .into(cirLogo)
                            }
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                    } else if (picFlag == 2) {
                        // The display picture is loaded straight from the file URI,
                        // center-cropped, with no rounded corners.
                        context?.let {
                            GlideApp.with(it)
                                .load(Uri.parse(filePath))
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(R.mipmap.icon_logo) // 占位图
                                .error(R.mipmap.icon_logo) // 加载错误
                                .into(cirSettingWall)
                        }
                    }

                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 调用系统工具裁剪图片
     */
    fun doCropPhoto(uri: Uri) {
        var intent: Intent? = null
        // picFlag chooses the crop shape. Each builder also refreshes filePath and
        // imageAbsolutePath, which the REQUEST_PICKED branch reads later.
        if (picFlag == 1) {
            intent = getCropImageIntentLogo(uri)
        } else if (picFlag == 2) {
            intent = getCropImageIntent(uri)
        }
        try {
            // If no app handles the crop intent, ActivityNotFoundException is swallowed and no
            // upload follows.
            this.startActivityForResult(intent, REQUEST_PICKED)

        } catch (e: ActivityNotFoundException) {

        }
    }

    /**
     * //裁剪图片
     * @param data data
     * @return intent
     */
    private fun getCropImageIntent(data: Uri): Intent {
        // Builds the crop intent for the display picture, with aspect 7:4 and output 1500x744
        // pixels.
        val intent: Intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(data, "image/*")
        intent.putExtra("crop", "true")

// aspectX , aspectY :宽高的比例

        intent.putExtra("aspectX", 7)
        intent.putExtra("aspectY", 4)

// outputX , outputY : 裁剪图片宽高

        intent.putExtra("outputX", 1500)
        intent.putExtra("outputY", 744)


        val extr: File = Environment.getExternalStorageDirectory()
        // The output file sits at the root of external storage, named by the current milliseconds
        // with a .jpg suffix. It is stored in filePath because the crop result intent is not read
        // for it.
        filePath = "file://" + extr.path + "/" + System.currentTimeMillis() + ".jpg"
        val uritempFile: Uri = Uri.parse(filePath)
        // UriToPathUtil derives the plain path that CosUtils.cosUpload later reads the cropped
        // file from.
        imageAbsolutePath = UriToPathUtil.getImageAbsolutePath(this.context, uritempFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile)
        // Passes "JPEG" (the CompressFormat name) as the requested output format.
        intent.putExtra(
            "outputFormat",
            Bitmap.CompressFormat.JPEG.toString()
        )
        return intent

    }

    /**
     * //裁剪图片Logo
     * @param data data
     * @return intent
     */
    private fun getCropImageIntentLogo(data: Uri): Intent {
        // Same as getCropImageIntent, but for the avatar: aspect 1:1 and output 200x200 pixels.
        val intent: Intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(data, "image/*")
        intent.putExtra("crop", "true")

// aspectX , aspectY :宽高的比例

        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)

// outputX , outputY : 裁剪图片宽高

        intent.putExtra("outputX", 200)
        intent.putExtra("outputY", 200)


        val extr: File = Environment.getExternalStorageDirectory()
        // A new millisecond name on each crop keeps a later crop from overwriting a file that is
        // still being uploaded or previewed.
        filePath = "file://" + extr.path + "/" + System.currentTimeMillis() + ".jpg"
        val uritempFile: Uri = Uri.parse(filePath)
        // The absolute path is overwritten on each crop, so the upload always takes the most
        // recent crop.
        imageAbsolutePath = UriToPathUtil.getImageAbsolutePath(this.context, uritempFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile)
        intent.putExtra(
            "outputFormat",
            Bitmap.CompressFormat.JPEG.toString()
        )
        return intent

    }
}
