/*
 * Fragment that manages a single club: it hides some action rows according to an integer identity,
 * edits the club's introduction, name and announcement through one shared input widget, and
 * replaces the club's head or background image. The image path runs from the camera or album,
 * through a crop activity, to an upload, and then to an event-bus message carrying a URL that is
 * passed to the view model. Dissolving, leaving and inviting go through confirmation or share
 * popups, and view-model LiveData results come back as toasts or by closing the screen. The image
 * steps share state through picFlag, photoUri and imageAbsolutePath, and the club id, identity and
 * info live on the companion. onActivityCreated must create viewModel before the listeners and
 * observers that call it are wired.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.ui.dialog.ActionSheetDialog
import com.brivatec.snowball.ui.widget.UriToPathUtil
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zgroup.viewmodel.ClubManagementViewModel
import com.brivatec.snowball.ui.zhome.widget.InputEditWidget
import com.brivatec.snowball.utils.CosUtils
import com.brivatec.snowball.utils.ShareUtils
import com.zyyoona7.popup.EasyPopup
import java.io.File
import java.io.FileNotFoundException
import java.io.Serializable
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Request codes route onActivityResult to the right step: camera and album results lead to a crop,
 * and the crop result leads to the upload.
 */
class ClubManagementFragment : Fragment() {
    private val REQUEST_PHOTO = 0x1
    private val REQUEST_CAMERA = 0x2
    private val REQUEST_PICKED = 0x3
    /**
     * Written by both crop-intent builders together with imageAbsolutePath.
     */
    private var filePath: String? = null

    /**
     * Local path of the crop output file, worked out before the crop starts. The REQUEST_PICKED
     * branch uploads from this path.
     */
    private var imageAbsolutePath: String? = null

    private lateinit var viewModel: ClubManagementViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.club_management_fragment, container, false)
    }

    /**
     * The order here matters: viewModel is created before onClickListener and initBus, because
     * their lambdas and observers call it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ClubManagementViewModel()
        // If arguments is null, calling toString on the null result makes club the literal text
        // "null" rather than an empty string.
        club = arguments?.getString(CLUBID).toString()
        // The current companion value is the fallback when the key is missing. If there is no
        // Bundle at all, identity keeps that value.
        identity = arguments?.getInt(IDENTITY, identity) ?: identity
        // Back finishes the host activity and posts true on "refreshClubdetail" so that anything
        // listening on that key can refresh.
        view!!.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
            LiveEventBus.get().with("refreshClubdetail").postValue(true)
        }
        initView()
        onClickListener()
        initBus()
    }

    /**
     * Only the values 1, 2 and 3 hide anything. Any other value, including the companion default
     * 0, leaves every row visible.
     */
    private fun initView() {
        when (identity) {
            3 -> view!!.findViewById<LinearLayout>(R.id.lin).visibility = View.GONE
            1 -> {
                view!!.findViewById<View>(R.id.lineend).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.linExitClub).visibility = View.GONE
            }
            2 -> {
                view!!.findViewById<View>(R.id.linestart).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.linChangeName).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.linChangeDissolution).visibility = View.GONE
                view!!.findViewById<View>(R.id.linecenter).visibility = View.GONE
            }
        }
    }

    private fun initBus() {
        // On a true result the cached user's clubId becomes "-1" and is saved back to the
        // repository. "refresh_user_info" is posted before the activity closes, so listeners still
        // receive it.
        viewModel.liveExitData.observe(this, Observer {
            if (it == true) {
                niceContext().niceToast("退出俱乐部")
                val user = SnowApp.getInstance().mDataRepository.user
                user?.clubId = "-1"
                SnowApp.getInstance().mDataRepository.user = user
                LiveEventBus.get().with("refresh_user_info").postValue(true)
                activity!!.finish()
            }
        })
        // Any String posted on "accessUrl" is treated as an uploaded image URL. picFlag chooses
        // the slot: 1 puts the URL in the fifth editClub argument and 2 puts it in the sixth. The
        // flag is then reset to 0, so later URLs are ignored until another image flow sets it
        // again.
        LiveEventBus.get().with("accessUrl").observe(this, Observer {
            if (it is String) {
                if (picFlag == 1) {
                    picFlag = 0
                    viewModel.editClub(club, null, null, null, it)
                } else if (picFlag == 2) {
                    picFlag = 0
                    viewModel.editClub(club, null, null, null, null, it)
                }
            }
        })
        viewModel.liveEditData.observe(this, Observer {
            context?.niceToast("修改成功")
        })
        viewModel.editname.observe(this, Observer {
            context?.niceToast("提交成功，请等待审核")
        })
        // No UI reaction is attached to the dissolve result.
        viewModel.destoryClub.observe(this, Observer {
        })
        // Members picked in PeopleSelectActivity are read from its shared static selectList and
        // joined with commas. The trailing comma is then cut off, so ids a and b give "a,b," and
        // then "a,b".
        LiveEventBus.get().with("addpeople").observe(this, Observer {
            if (it == true) {
                val sb = StringBuilder()
                for (people in PeopleSelectActivity.selectList) {
                    sb.append(people.accountId).append(",")
                }
                viewModel.clubinvite(club, sb.substring(0, sb.length - 1))
            }
        })
        viewModel.inviteData.observe(this, Observer {
            niceContext().niceToast("邀请成功")
        })
    }

    /**
     * The three text-edit rows share one InputEditWidget and each click replaces its callback.
     * Whichever row was opened last decides which view-model call a submit makes.
     */
    private fun onClickListener() {
        view!!.findViewById<LinearLayout>(R.id.linChangeBg).setOnClickListener {
            // picFlag is set before the image source sheet appears. doCropPhoto and the
            // "accessUrl" observer read it later to choose the background crop shape and the sixth
            // editClub argument.
            picFlag = 2
            selector_photographic()
        }
        view!!.findViewById<LinearLayout>(R.id.linChangeHead).setOnClickListener {
            selector_photographic()
            // Setting the flag after the sheet is built still comes before the user can pick an
            // item, because the sheet only reacts to later taps.
            picFlag = 1
        }
        view!!.findViewById<LinearLayout>(R.id.linChangeIntroduction).setOnClickListener {
            view!!.findViewById<InputEditWidget>(R.id.input).visibility = View.VISIBLE
            view!!.findViewById<InputEditWidget>(R.id.input).changeView(2)
            view!!.findViewById<InputEditWidget>(R.id.input).callback = (object :
                InputEditWidget.InputEditWidgetback {
                override fun onCallback(content: String) {
                    // The introduction text goes into the second editClub argument and the other
                    // arguments are left at their defaults.
                    viewModel.editClub( club,content)
                    view!!.findViewById<InputEditWidget>(R.id.input).closeInput()
                }
            })
            view!!.findViewById<InputEditWidget>(R.id.input).setFocusInput()
        }
        view!!.findViewById<LinearLayout>(R.id.linChangeName).setOnClickListener {
            view!!.findViewById<InputEditWidget>(R.id.input).visibility = View.VISIBLE
            view!!.findViewById<InputEditWidget>(R.id.input).changeView(1)
            view!!.findViewById<InputEditWidget>(R.id.input).callback = (object :
                InputEditWidget.InputEditWidgetback {
                override fun onCallback(content: String) {
                    // Name changes go through a separate call whose result triggers the editname
                    // observer, which shows the pending-review toast rather than the plain success
                    // toast.
                    viewModel.editClubName( club,content)
                    view!!.findViewById<InputEditWidget>(R.id.input).closeInput()
                }
            })
            view!!.findViewById<InputEditWidget>(R.id.input).setFocusInput()
        }
        view!!.findViewById<LinearLayout>(R.id.linChangeAnnouncement).setOnClickListener {
            view!!.findViewById<InputEditWidget>(R.id.input).visibility = View.VISIBLE
            view!!.findViewById<InputEditWidget>(R.id.input).changeView(3)
            view!!.findViewById<InputEditWidget>(R.id.input).callback = (object :
                InputEditWidget.InputEditWidgetback {
                override fun onCallback(content: String) {
                    // The announcement goes into the third editClub argument, with null in the
                    // second.
                    viewModel.editClub( club,null,content)
                    view!!.findViewById<InputEditWidget>(R.id.input).closeInput()
                }
            })
            view!!.findViewById<InputEditWidget>(R.id.input).setFocusInput()
        }
        // This row is hidden for identity 2, so only other identities can reach the dissolve
        // popup.
        view!!.findViewById<LinearLayout>(R.id.linChangeDissolution).setOnClickListener {
            jieClub()
        }
        view!!.findViewById<LinearLayout>(R.id.linExitClub).setOnClickListener {
            showExitPop()
        }
        view!!.findViewById<LinearLayout>(R.id.linInviteFriends).setOnClickListener {
            showSharePop()
        }
    }

    // 1：头像，2：背景图
    var picFlag = 0;
    /**
     * Builds a two-item action sheet. Both items first check that external storage is mounted and
     * show a toast instead of opening the camera or album when it is not.
     */
    private fun selector_photographic() {
        val dialog = ActionSheetDialog(context)
        val cameraItem = dialog.SheetItem(
            context?.getString(R.string.camera), ActionSheetDialog.SheetItemColor.Black,
            object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        takePhoto()
                    } else {
                        context?.niceToast("未检测到SD卡")
                    }
                }
            })

        val albumItem = dialog.SheetItem(
            context?.getString(R.string.photo_album),
            ActionSheetDialog.SheetItemColor.Black,
            object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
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

    /**
     * MediaStore row created by takePhoto. It is the fallback source when the camera result Intent
     * carries no data URI.
     */
    private var photoUri: Uri? = null

    /**
     * 照相获取图片
     */
    fun takePhoto() {
        // Before the camera starts, an empty external image row titled with a yyyy_MM_dd_HH_mm_ss
        // timestamp is inserted. Its URI is passed as EXTRA_OUTPUT so the camera writes the photo
        // there.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val timeStampFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
        val filename = timeStampFormat.format(Date())
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, filename)
        photoUri = context?.contentResolver?.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
        )
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    /**
     * 从相册获取图片
     */
    fun invokePhoto() {
        // If no activity can handle the pick intent, the exception is swallowed and nothing
        // happens.
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        try {
            startActivityForResult(intent, REQUEST_PHOTO)
        } catch (e: ActivityNotFoundException) {

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAMERA) {//调用相机拍照
            if (resultCode == Activity.RESULT_OK) {
                var uri: Uri? = null
                if (data != null) {
                    // Some camera apps return the URI in data and others return none when
                    // EXTRA_OUTPUT was given. Checking data first and then photoUri covers both
                    // cases.
                    uri = data.data
                }
                if (uri == null && photoUri != null) {
                    uri = photoUri
                }
                if (uri != null) {
                    try {
                        doCropPhoto(uri)
                    } catch (e: Exception) {
                        context?.niceToast("图片裁剪失败")
                    }

                }
            }
        } else if (requestCode == REQUEST_PHOTO)//直接从相册获取
        {
            if (resultCode == Activity.RESULT_OK && data != null) {
                //取得原图片存储的路径
                val originalUri = data.data
                // Both the URI and its path are force-unwrapped, so an OK result without a data
                // URI throws here.
                val originalPath = originalUri!!.path!!
                // GIFs are skipped without a toast, whether detected by the .gif path suffix or by
                // the content resolver's image/gif type. No crop or upload follows.
                if (originalPath.endsWith(".gif") || context?.contentResolver?.getType(originalUri) == "image/gif") {
                    return
                }
                try {
                    doCropPhoto(originalUri)
                } catch (e: Exception) {
                    context?.niceToast("图片裁剪失败")
                }

            }
        }else if (requestCode == REQUEST_PICKED)
        {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The upload runs on its own thread and only logs a missing file, so it is checked here.
                    if (imageAbsolutePath == null || !File(imageAbsolutePath!!).exists()) throw FileNotFoundException(imageAbsolutePath)
                    // The object key is built from the current milliseconds, for example a prefix
                    // followed by img_1700000000000.jpg. Two uploads in the same millisecond would
                    // get the same key.
                    CosUtils.cosUpload(
                        context,
                        imageAbsolutePath,"brivatec-clubimg/${String.format("img_%d.jpg", System.currentTimeMillis())}"
                    )
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    context?.niceToast("图片上传失败")
                }
            }
        }
    }

    /**
     * 裁剪原始的图片
     */
    fun doCropPhoto(uri: Uri) {
        // picFlag 1 selects the square head crop and 2 selects the 7:4 background crop.
        var intent: Intent? = null
        if (picFlag == 1) {
            intent = getCropImageIntentLogo(uri)
        } else if (picFlag == 2) {
            intent = getCropImageIntent(uri)
        }
        try {
            // A crop activity that is missing is silently ignored, so the image flow just stops
            // without a toast.
            startActivityForResult(intent, REQUEST_PICKED)
        } catch (e: ActivityNotFoundException) {
        }
    }

    private fun getCropImageIntent(uri: Uri): Intent {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 7)
        intent.putExtra("aspectY", 4)
        intent.putExtra("outputX", 1500)
        intent.putExtra("outputY", 744)
        val file = Environment.getExternalStorageDirectory()
        filePath = "file://" + file.path + "/" + System.currentTimeMillis() + ".jpg"
        var uritempFile = Uri.parse(filePath)
        // The local path is resolved now, before the crop runs, so REQUEST_PICKED knows which file
        // the crop activity should have written.
        imageAbsolutePath = UriToPathUtil.getImageAbsolutePath(context, uritempFile)
        intent.putExtra("output", uritempFile)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        return intent
    }

    /**
     * Head crop with a 1:1 aspect and a requested 200 by 200 output. The output path logic is the
     * same as in getCropImageIntent.
     */
    private fun getCropImageIntentLogo(uri: Uri): Intent {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 200)
        intent.putExtra("outputY", 200)
        val file = Environment.getExternalStorageDirectory()
        filePath = "file://" + file.path + "/" + System.currentTimeMillis() + ".jpg"
        var uritempFile = Uri.parse(filePath)
        imageAbsolutePath = UriToPathUtil.getImageAbsolutePath(context, uritempFile)
        intent.putExtra("output", uritempFile)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        return intent
    }

    /**
     * Full-screen dim popup for dissolving the club. Here txtLeft confirms and calls destoryClub,
     * while txtRight only dismisses.
     */
    fun jieClub() {
        val deletePop = EasyPopup.create()
            .setContentView(context, R.layout.layout_jiesan_club, screenWidth(), screenHeight()) //设置显示宽高
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener { basePopup, _, _, _, _ ->
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    val decorView = basePopup.popupWindow.contentView
                    decorView.systemUiVisibility = 8
                } else {
                    val decorView = basePopup.popupWindow.contentView
                    decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                }
            }
            .apply()
        deletePop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            deletePop.dismiss()
            viewModel.destoryClub(club)
        }
        deletePop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            deletePop.dismiss()
        }
        // Every popup here is anchored to the root ConstraintLayout, so the view must exist when
        // it is shown.
        deletePop.showAtAnchorView(view!!.findViewById<ConstraintLayout>(R.id.root), 4, 0, 0, 0)
    }

    /**
     * Reuses the dissolve layout but rewrites its texts and hides txt. The button roles are
     * swapped: txtRight confirms leaving through exitCluc, and txtLeft cancels.
     */
    private fun showExitPop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.layout_jiesan_club, screenWidth(), screenHeight()) //设置显示宽高
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener { basePopup, _, _, _, _ ->
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    val decorView = basePopup.popupWindow.contentView
                    decorView.systemUiVisibility = 8
                } else {
                    val decorView = basePopup.popupWindow.contentView
                    decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                }
            }
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "确定要退出退出俱乐部吗?"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "退出"
        mJubaoPop.findViewById<TextView>(R.id.txt).visibility = View.GONE
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
            viewModel.exitCluc(club)
        }
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "取消"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(view!!.findViewById<ConstraintLayout>(R.id.root), 4, 0, 0, 0)
    }

    private fun showSharePop() {
        // The user is read once when the popup is built, so every share button in this popup uses
        // that snapshot.
        val user = SnowApp.getInstance().mDataRepository.user
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_team_share_club)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth())
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<View>(R.id.ivShareWx).setOnClickListener {
            // Each query value passes through enc. A null field such as a missing club image
            // therefore appears as the encoded text "null". The title's nickName template also
            // prints "null" when the user or nickname is null. Only the final platform label
            // differs between the share buttons.
            ShareUtils.shareWeb(activity, "http://www.snowclub.example/clubInvitation.html?clubName=${enc(clubinfomation?.clubname)}&clubImg=${enc(clubinfomation?.clubImg)}&originator=${enc(clubinfomation?.cPerson)}&inviteName=${enc(user?.nickName)}&clubId=${enc(user?.clubId)}&uid=${enc(clubinfomation?.uid)}", "来自${user?.nickName?:null}的俱乐部邀请", "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",null,
                "weixin")
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<View>(R.id.ivShareCc).setOnClickListener {
            ShareUtils.shareWeb(activity, "http://www.snowclub.example/clubInvitation.html?clubName=${enc(clubinfomation?.clubname)}&clubImg=${enc(clubinfomation?.clubImg)}&originator=${enc(clubinfomation?.cPerson)}&inviteName=${enc(user?.nickName)}&clubId=${enc(user?.clubId)}&uid=${enc(clubinfomation?.uid)}", "来自${user?.nickName?:null}的俱乐部邀请", "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",null,
                "weixin_circle")
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<View>(R.id.ivShareQq).setOnClickListener {
            ShareUtils.shareWeb(activity, "http://www.snowclub.example/clubInvitation.html?clubName=${enc(clubinfomation?.clubname)}&clubImg=${enc(clubinfomation?.clubImg)}&originator=${enc(clubinfomation?.cPerson)}&inviteName=${enc(user?.nickName)}&clubId=${enc(user?.clubId)}&uid=${enc(clubinfomation?.uid)}", "来自${user?.nickName?:null}的俱乐部邀请", "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",null,
                "qq")
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<View>(R.id.ivShareSina).setOnClickListener {
            ShareUtils.shareWeb(activity, "http://www.snowclub.example/clubInvitation.html?clubName=${enc(clubinfomation?.clubname)}&clubImg=${enc(clubinfomation?.clubImg)}&originator=${enc(clubinfomation?.cPerson)}&inviteName=${enc(user?.nickName)}&clubId=${enc(user?.clubId)}&uid=${enc(clubinfomation?.uid)}", "来自${user?.nickName?:null}的俱乐部邀请", "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",null,
                "sina")
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<View>(R.id.ivShareSms).setOnClickListener {
            // The shared selection is cleared before the picker opens. The "addpeople" observer in
            // initBus later reads whatever the picker has put back into selectList.
            PeopleSelectActivity.selectList.clear()
            context?.let { PeopleSelectActivity.start(it, arrayListOf()) }
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(view!!.findViewById<ConstraintLayout>(R.id.root), 4, 0, 0, 0)
    }

    /**
     * These fields live on the companion, so every instance shares them. Whichever newInstance
     * call ran last decides the club info that the share links see; identity and club are read
     * back from the arguments in onActivityCreated.
     */
    companion object {
        /**
         * Default 0 matches no branch in initView. identity is also overwritten by each
         * newInstance call and again in onActivityCreated.
         */
        var identity = 0
        const val IDENTITY = "identity"
        var club = ""
        const val CLUBID = "clubId"
        /**
         * Only a ClubDetailFragment.ClubInfo or null is accepted. Any other Serializable makes the
         * cast in newInstance throw ClassCastException.
         */
        var clubinfomation: ClubDetailFragment.ClubInfo? = null
        const val INFO = "info"
        fun newInstance(clubId: String, identity: Int, info: Serializable?) =
            ClubManagementFragment().apply {
                club = clubId
                // The companion name is needed here because the parameter identity shadows the
                // companion field.
                Companion.identity = identity
                clubinfomation=info as ClubDetailFragment.ClubInfo?
                arguments = Bundle().apply {
                    putString(CLUBID, clubId)
                    putInt(IDENTITY, identity)
                    putSerializable(INFO, info)
                }
            }
    }

    private var userIconBmp: Bitmap? = null

    /**
     * Any.toString on null gives "null", so null values are encoded as that text. URLEncoder then
     * applies form encoding in UTF-8, turning a space into "+" and a non-ASCII character into its
     * %XX bytes.
     */
    private fun enc(value: Any?): String = URLEncoder.encode(value.toString(), "UTF-8")

}
