/*
 * A comment screen where the user types up to 100 characters, picks a 1–5 star grade, attaches up
 * to nine photos and publishes. The target ids and title come in through companion statics set by
 * start and survive recreation through the saved-state bundle. Picked photos are compressed on a
 * worker thread and merged, on the main thread, into the lists behind a draggable four-column grid
 * whose last entry is a plus icon. Publishing uploads each photo through CosUtils, collects the
 * returned URLs from the "accessUrl" bus and, once all have arrived, sends them comma-joined to
 * the view model, whose success result closes the screen.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.hys.utils.AppUtils
import com.hys.utils.DensityUtils
import com.hys.utils.ImageUtils
import com.hys.utils.InitCacheFileUtils
import com.hys.utils.SdcardUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.hideSoft
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.imageselect.MultiImageSelector
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.viewmodel.SnowCommentViewModel
import com.brivatec.snowball.ui.zhome.widget.OnRecyclerItemClickListener
import com.brivatec.snowball.ui.zhome.widget.PhotoPreviewIntent
import com.brivatec.snowball.ui.zme.adapter.PostArticleImgfourAdapter
import com.brivatec.snowball.ui.zme.widget.InfoPhontCallBack
import com.brivatec.snowball.utils.CosUtils

import kotlinx.android.synthetic.main.activity_snow_comment.*

import java.lang.ref.WeakReference

class SnowCommentActivity : BaseActivity() {

    /**
     * These two names form the cache folder under the SD card path; initData creates it and
     * MyRunnable writes compressed JPEGs into it.
     */
    val FILE_DIR_NAME = "com.kuyue.wechatpublishimagesdrag"
    val FILE_IMG_NAME = "images"
    /**
     * The picker limit is derived as IMAGE_SIZE - originImages.size + 1 because originImages also
     * holds the plus entry: with 3 photos plus the icon (size 4) the picker allows 9 - 4 + 1 = 6
     * more.
     */
    val IMAGE_SIZE = 9 //最多选择9张照片
    private val REQUEST_IMAGE = 1002//请求码，相册选择返回请求码
    private val REQUEST_PREVIEW_CODE = 20//请求预览码
    /**
     * The count of URLs received is compared with uploadPic.size to tell when every upload has
     * reported back.
     */
    private val bitmaps = arrayListOf<String>()    //上传后的图片路径集合
    private val uploadPic = arrayListOf<String>()  //需要上传的图片路径集合

    /**
     * Both lists start holding only the plus entry. dragImages is the list the adapter and the
     * touch callback display and reorder; originImages is what clicks, the preview and the picker
     * limit read.
     */
    private var dragImages: ArrayList<String>? = null
    private var originImages: ArrayList<String>? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    private var postArticleImgAdapter: PostArticleImgfourAdapter? = null// 拖动删除

    //handler处理耗时操作后刷新图片
    private val myHandler = MyHandler(this)

    /**
     * Sent as a string to addSnowComment; stays 5 until a star is tapped.
     */
    private var grade = 5
    private lateinit var viewModel: SnowCommentViewModel

    /**
     * The target is kept in statics rather than intent extras, so every instance shares them and a
     * later start overwrites them.
     */
    companion object {
        var SNOWCOMMENT_SITEID = ""
        var SNOWCOMMENT_TITLE = ""
        var SNOWCOMMENT_TYPE = 0
        var SNOWCOMMENT_ORDERTID: String? = null
        var SNOWCOMMENT_FEEDID: String? = null

        /**
         * Writes the statics before launching so onCreate reads them; orderId and feedId default
         * to null and pass straight through to addSnowComment.
         */
        fun start(
            context: Context,
            type: Int,
            siteId: String,
            siteName: String,
            orderId: String? = null,
            feedId: String? = null
        ) {
            SNOWCOMMENT_SITEID = siteId
            SNOWCOMMENT_TITLE = siteName
            SNOWCOMMENT_ORDERTID = orderId
            SNOWCOMMENT_FEEDID = feedId
            SNOWCOMMENT_TYPE = type
            val intent = Intent(context, SnowCommentActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_snow_comment
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before initBus because initBus observes its liveCommentData.
        viewModel = ViewModelProviders.of(this).get(SnowCommentViewModel::class.java)

        // Statics reset when the process is recreated, so the values written by
        // onSaveInstanceState under the same keys are put back here.
        if (savedInstanceState != null) {
            SNOWCOMMENT_SITEID = savedInstanceState.getString("snowcomment_siteid", "")
            SNOWCOMMENT_TITLE = savedInstanceState.getString("snowcomment_title", "")
            SNOWCOMMENT_TYPE = savedInstanceState.getInt("snowcomment_type", 0)
            SNOWCOMMENT_ORDERTID = savedInstanceState.getString("snowcomment_orderid")
            SNOWCOMMENT_FEEDID = savedInstanceState.getString("snowcomment_feedid")
        }

        txtTitle.text = SNOWCOMMENT_TITLE

        // initData must run before initRcv, because initRcv hands the dragImages and originImages
        // lists that initData creates to the adapter and touch callback.
        initBus()
        initListener()
        initData()
        initRcv()
    }

    private fun initBus() {
//        发表评论
        viewModel.liveCommentData.observe(this, Observer { success ->
            hideLoading()
            // Only a true result closes the screen and tells other screens to refresh; false or
            // null just removes the loading state so the user can retry.
            if (success == true) {
                finish()
                LiveEventBus.get().with("addsnowcomment").postValue(true)
                LiveEventBus.get().with("refresh_order").postValue(true)
            }
        })
//        上传图片
        LiveEventBus.get().with("accessUrl").observe(this, Observer {
            // Each event carries one uploaded URL. With three photos queued, the third event makes
            // 3 == 3 and triggers saveInfo.
            val strUrl = it as String
            bitmaps?.add(strUrl)
            Log.e("saveInfo", "111$bitmaps")
            if (bitmaps.size == uploadPic.size) {
                saveInfo()
            }
        })
    }

    private fun initListener() {
//        返回
        ivBack.setOnClickListener {
            finish()
        }
//        发表
        txtPublish.setOnClickListener {
            if (edtContent.text.length == 0) {
                niceToast("评论内容不能为空")
                return@setOnClickListener
            }
            // Cleared on every publish so URLs from an earlier attempt cannot make the counts
            // match early.
            uploadPic?.clear()
            bitmaps?.clear()
            // The list always holds the plus entry, so a size of 1 means no photos and the comment
            // is saved straight away without uploading.
            if (dragImages != null && dragImages?.size!! > 1) {
                val indexRange = dragImages?.size!!
                // Entries whose path contains the plus marker are skipped, so only real photo
                // paths are queued.
                for (i in 0 until indexRange) {
                    //过滤+号icon
                    if (!(dragImages?.get(i)
                            ?.contains(getString(R.string.glide_plus_icon_string)))!!
                    ) {
                        uploadPic.add(dragImages!![i])
                    }
                }
                Log.e("saveInfo", "2222$uploadPic")
                upLoadPic(uploadPic)
            } else {
                saveInfo()
            }
        }
//        评分
        ivStar1.setOnClickListener {
            // Each star sets grade to its number, paints stars 1 to that number red and the rest
            // gray, and sets the label text.
            grade = 1
            ivStar1.setImageResource(R.mipmap.ic_red_star)
            ivStar2.setImageResource(R.mipmap.ic_groupbuy_star_gray)
            ivStar3.setImageResource(R.mipmap.ic_groupbuy_star_gray)
            ivStar4.setImageResource(R.mipmap.ic_groupbuy_star_gray)
            ivStar5.setImageResource(R.mipmap.ic_groupbuy_star_gray)
            txtRight.text = "差"
        }
        ivStar2.setOnClickListener {
            grade = 2
            ivStar1.setImageResource(R.mipmap.ic_red_star)
            ivStar2.setImageResource(R.mipmap.ic_red_star)
            ivStar3.setImageResource(R.mipmap.ic_groupbuy_star_gray)
            ivStar4.setImageResource(R.mipmap.ic_groupbuy_star_gray)
            ivStar5.setImageResource(R.mipmap.ic_groupbuy_star_gray)
            txtRight.text = "可以"
        }
        ivStar3.setOnClickListener {
            grade = 3
            ivStar1.setImageResource(R.mipmap.ic_red_star)
            ivStar2.setImageResource(R.mipmap.ic_red_star)
            ivStar3.setImageResource(R.mipmap.ic_red_star)
            ivStar4.setImageResource(R.mipmap.ic_groupbuy_star_gray)
            ivStar5.setImageResource(R.mipmap.ic_groupbuy_star_gray)
            txtRight.text = "一般"
        }
        ivStar4.setOnClickListener {
            grade = 4
            ivStar1.setImageResource(R.mipmap.ic_red_star)
            ivStar2.setImageResource(R.mipmap.ic_red_star)
            ivStar3.setImageResource(R.mipmap.ic_red_star)
            ivStar4.setImageResource(R.mipmap.ic_red_star)
            ivStar5.setImageResource(R.mipmap.ic_groupbuy_star_gray)
            txtRight.text = "满意"
        }
        ivStar5.setOnClickListener {
            grade = 5
            ivStar1.setImageResource(R.mipmap.ic_red_star)
            ivStar2.setImageResource(R.mipmap.ic_red_star)
            ivStar3.setImageResource(R.mipmap.ic_red_star)
            ivStar4.setImageResource(R.mipmap.ic_red_star)
            ivStar5.setImageResource(R.mipmap.ic_red_star)
            txtRight.text = "非常满意"
        }
//        内容
        edtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Text over 100 characters is cut to 100 and put back; setText fires this watcher
            // again with the shorter text, and that second pass updates the counter. Pasting 120
            // characters leaves 100 and shows "100/100字", with the cursor moved to the end.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 100) {
                    val newString = s.subSequence(0, 100)
                    edtContent.setText(newString)
                    edtContent.setSelection(newString.length)
                } else {
                    s?.let {
                        txtNum.text = "${it.length}/100字"
                    }
                }
            }
        })
    }

    private fun saveInfo() {
        //组装字符串
        var strList = ""
        // URLs are joined in arrival order with no trailing comma: [a, b, c] gives "a,b,c", and no
        // photos gives an empty string.
        if (bitmaps.size > 0) {
            for ((i, p) in bitmaps.withIndex()) {
                if (i == bitmaps.size - 1) {
                    strList = "$strList$p"
                } else {
                    strList = "$strList$p,"
                }
            }
        }

        // Checked again here, so empty content stops the request.
        if (edtContent.text.length == 0) {
            niceToast("评论内容不能为空")
            return
        }

        viewModel.addSnowComment(
            edtContent.text.toString(),
            SNOWCOMMENT_TYPE,
            SNOWCOMMENT_SITEID,
            grade.toString(),
            strList,
            SNOWCOMMENT_ORDERTID,
            SNOWCOMMENT_FEEDID
        )
    }

    //上传所有图片
    private fun upLoadPic(uploadPic: ArrayList<String>) {
        // The loading state stays up until the liveCommentData observer hides it.
        showLoading()

        for ((i, uri) in uploadPic.withIndex()) {
            // The remote name comes from the current time and the picture's index. The object path
            // is brivatec-feedimg/ followed by that name.
            val fileName = String.format("img_%d_%d.jpg", System.currentTimeMillis(), i)
            // The result is not returned here; the uploaded URL arrives later on the "accessUrl"
            // bus observed in initBus.
            CosUtils.cosUpload(this, uri, "brivatec-feedimg/$fileName")
        }
    }

    private fun initData() {
        originImages = ArrayList()//初始化图片的集合
        // The cache folder is prepared before MyRunnable tries to save into it.
        InitCacheFileUtils.initImgDir(FILE_DIR_NAME, FILE_IMG_NAME)
        // 1.设置初始图片（+号）
        // A、返回一个+icon，末尾为+号图标的资源 id
        val plusIconUrl =
            getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(this).packageName + "/mipmap/2131624604"
        // plusIconUrl begins with the glide_plus_icon_string text, which is what every contains()
        // check in this class uses to tell the plus entry from a photo.
        dragImages = ArrayList()
        originImages?.add(plusIconUrl)
        // B、拷贝一份数据给拖动的集合
        dragImages?.addAll(originImages!!)
        // 2.处理图片集合（压缩图片）
        var myRunnable =
            MyRunnable(dragImages!!, originImages!!, dragImages!!, myHandler, false)
        // At this point the list holds only the plus entry, so the runnable compresses nothing and
        // only sends message 1 to refresh the adapter.
        var thread = Thread(myRunnable)
        thread.start()
    }

    private fun initRcv() {
        postArticleImgAdapter =
            PostArticleImgfourAdapter(this, dragImages)
        // Four columns per row, laid out vertically.
        recycle.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        recycle.adapter = postArticleImgAdapter
        //item拖动删除
        val myCallBack =
            InfoPhontCallBack(postArticleImgAdapter, dragImages, originImages)
        // The callback gets the same list objects, so dragging reorders or removes entries in
        // dragImages and originImages directly.
        itemTouchHelper = ItemTouchHelper(myCallBack)
        itemTouchHelper!!.attachToRecyclerView(recycle)
        recycle.addOnItemTouchListener(object : OnRecyclerItemClickListener(recycle) {
            override fun onItemClick(vh: RecyclerView.ViewHolder) {
                // The tapped position indexes originImages: the plus entry opens the picker, any
                // other entry opens the preview at that position.
                val isAdd = originImages?.get(vh.adapterPosition)
                    ?.contains(getString(R.string.glide_plus_icon_string))!!
                if (isAdd) {
                    // 调用相册选择图片
                    MultiImageSelector.create().showCamera(true)
                        .count(IMAGE_SIZE - originImages?.size!! + 1).multi()
                        .start(this@SnowCommentActivity, REQUEST_IMAGE)
                } else {
                    //打开相册预览删除
                    val intent = PhotoPreviewIntent(
                        this@SnowCommentActivity, 1
                    )
                    intent.setCurrentItem(vh.adapterPosition)
                    intent.setPhotoPaths(originImages)
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE)
                }
            }

            override fun onItemLongClick(vh: RecyclerView.ViewHolder) {
                recycle.bringToFront()
                tvdelete.bringToFront()
                // The last position holds the plus entry, so it cannot be dragged.
                if (vh.layoutPosition != dragImages?.size!! - 1) {
                    itemTouchHelper!!.startDrag(vh)
                }
            }
        })

        myCallBack.setDragListener(object : InfoPhontCallBack.DragListener {
            // Both states set the same background color; only the text changes.
            override fun deleteState(delete: Boolean) {
                if (delete) {
                    tvdelete.setBackgroundResource(R.color.color_fc6767)
                    tvdelete.text = resources.getString(R.string.post_delete_tv_s)
                } else {
                    tvdelete.text = resources.getString(R.string.post_delete_tv_d)
                    tvdelete.setBackgroundResource(R.color.color_fc6767)
                }
            }

            override fun dragState(start: Boolean) {
                if (start) {
                    // The delete area is shown only while a drag is in progress.
                    tvdelete!!.visibility = View.VISIBLE
                } else {
                    tvdelete!!.visibility = View.GONE
                }
            }

            override fun clearView() {

            }
        })
    }

    override fun finish() {
        // The keyboard is hidden before the window goes away.
        hideSoft(edtContent)
        super.finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys must match the ones read in onCreate.
        outState.putString("snowcomment_siteid", SNOWCOMMENT_SITEID)
        outState.putString("snowcomment_title", SNOWCOMMENT_TITLE)
        outState.putInt("snowcomment_type", SNOWCOMMENT_TYPE)
        outState.putString("snowcomment_orderid", SNOWCOMMENT_ORDERTID)
        outState.putString("snowcomment_feedid", SNOWCOMMENT_FEEDID)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //相册选择图片返回
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            var images: ArrayList<String>? = data!!.getStringArrayListExtra("select_result")
            images = data!!.getStringArrayListExtra("select_result")
            var myRunnable = MyRunnable(
                images!!,
                originImages!!,
                dragImages!!,
                myHandler,
                true
            )
            var thread = Thread(myRunnable)
            thread.start()
        }
    }

    //耗时操作
    inner class MyRunnable(
        var images: ArrayList<String>, // 要压缩的图片
        var originImages: ArrayList<String>, var dragImages: ArrayList<String>,// 显示的图片
        var handler: Handler,
        var add: Boolean
    ) : Runnable {
        /**
         * Runs on a worker thread. Each non-plus path is scaled to fit 720×1080 dp converted to
         * pixels, saved as a JPEG, and the list change is posted to the handler so the shown lists
         * change only on the main thread. With add true, inserts start at originImages.size - 1,
         * just before the plus entry: [a, plus] with two new photos becomes [a, n1, n2, plus].
         */
        override fun run() {
            //压缩并保存图片
            val sdcardUtils = SdcardUtils()
            var index = originImages!!.size - 1
            for (i in images!!.indices) {
                //过滤+icon的压缩
                val isAdd = images!![i].contains(getString(R.string.glide_plus_icon_string))
                if (!isAdd) {
                    //压缩
                    val bitmap = ImageUtils.compressScaleByWH(
                        images!![i], DensityUtils.dp2px(
                            applicationContext,
                            720f
                        ), DensityUtils.dp2px(applicationContext, 1080f)
                    )
                    // The file name comes from the current milliseconds.
                    val fileLocalPath = (sdcardUtils.getSDPATH() + FILE_DIR_NAME + "/"
                            + FILE_IMG_NAME + "/" + String.format(
                        "img_%d.jpg",
                        System.currentTimeMillis()
                    ))

                    //保存压缩图到 fileLocalPath
                    ImageUtils.save(
                        bitmap, fileLocalPath, Bitmap.CompressFormat.JPEG,
                        false
                    )
                    // The slot is taken here, before posting, so each posted block gets its own
                    // position; with add false the photo replaces entry i of images in place.
                    val pos = if (add) index++ else i
                    handler.post {
                        if (!add) {
                            images!![pos] = fileLocalPath
                        } else {
                            dragImages!!.add(pos, fileLocalPath)
                            originImages!!.add(pos, fileLocalPath)
                        }
                        postArticleImgAdapter?.notifyDataSetChanged()
                    }
                }
            }
            // Sent after the loop on the same handler, so the final refresh is queued after all
            // the posted list changes.
            val message = Message()
            message.what = 1
            handler.sendMessage(message)
        }
    }

    private class MyHandler//new MyHandler(this)创建的时候本身就是处于主线程，所以，这里当前线程就是UIThread
        (activity: Activity) : Handler() {
        // Held weakly so queued messages do not keep a finished activity in memory; a cleared
        // reference makes handleMessage do nothing.
        private var reference: WeakReference<Activity>

        init {
            reference = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            val mainActivity =
                reference.get() as SnowCommentActivity?
            if (mainActivity != null) {
                // Only message 1 is handled; it refreshes the grid once the compression work is
                // done.
                when (msg.what) {
                    1 -> if (mainActivity.postArticleImgAdapter != null) {
                        mainActivity.postArticleImgAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        }

    }
}
