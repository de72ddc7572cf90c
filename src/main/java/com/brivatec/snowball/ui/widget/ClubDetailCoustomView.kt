/*
 * Binds one feed post from a DynamicListData object onto a fixed inflated layout and handles the
 * post's like, follow and navigation taps. setData fills every view and sets every listener. The
 * like and follow helpers call the app repository's Rx streams and, on a 200 code, update the
 * views directly; the like helpers also change the passed object. Views are looked up by id on
 * each use rather than cached, so a later setData call rebinds the same children, resetting their
 * visibility, text and listeners.
 */
package com.brivatec.snowball.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeNums
import com.brivatec.snowball.net.data.DynamicDetailResult
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.zhome.activity.DynamicNewActivity
import com.brivatec.snowball.ui.zhome.adapter.DynamicPhotoAdapter
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard
import io.reactivex.functions.Consumer

class ClubDetailCoustomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with this view as its parent and attached to it, so every
     * findViewById below searches these children.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.item_list_dynamic_custom, this)
    }

    /**
     * Each branch sets both the shown and the hidden state, so one instance can be rebound to
     * another post and keep no stale visibility from the previous one.
     */
    fun setData(obj: DynamicListResult.DynamicListData) {
        obj.headImg?.let {
            val iv = findViewById<ImageView>(R.id.ivAvatar)
           iv.loadAvatarRound(it,20)
        }
        findViewById<TextView>(R.id.txtName).text = obj.nickName
        // INVISIBLE, not GONE, keeps the location row's space, so the surrounding constraints do
        // not shift when a post has no position.
        if(obj.position.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.iv_location).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.txtLocation).visibility = View.INVISIBLE
        }else{
            findViewById<ImageView>(R.id.iv_location).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txtLocation).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.txtLocation).text = obj.position
        findViewById<TextView>(R.id.txtContent).text = obj.content

        // The check reads the TextView's text after assignment, so a null content and an empty
        // content both end up GONE.
        val contentText = findViewById<TextView>(R.id.txtContent).text
        if (contentText.isNullOrEmpty()) {
            findViewById<TextView>(R.id.txtContent).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txtContent).visibility = View.VISIBLE
        }
        // Only a verify value of exactly 2 shows the badge; null or any other number hides it.
        findViewById<LinearLayout>(R.id.ll_verify).visibility = if(obj.verify==null|| obj.verify!=2){
            View.GONE
        }else{
            View.VISIBLE
        }
        // A focusFlag of 0 means the follow action is offered; any other value shows the followed
        // label and makes the tap call unFollowFun instead.
        if (obj.focusFlag == 0) {
            findViewById<TextView>(R.id.txtFollow).text = "+关注"
            findViewById<TextView>(R.id.txtFollow).setTextColor(Color.parseColor("#F19EC2"))
            findViewById<TextView>(R.id.txtFollow).setOnClickListener {
                followFun(obj.accountId.toString())
            }
        } else {
            findViewById<TextView>(R.id.txtFollow).text = "已关注"
            findViewById<TextView>(R.id.txtFollow).setTextColor(Color.parseColor("#999999"))
            findViewById<TextView>(R.id.txtFollow).setOnClickListener {
                unFollowFun(obj.accountId.toString())
            }
        }
        // An age of 0 or null shows the fixed placeholder text, with no icon and the blue
        // shape.
        if(obj.age!=null&&obj.age!=0) {
            // A sex of exactly 1 picks ic_nan with the blue shape; null or any other value picks
            // ic_nv with the red shape.
            findViewById<TextView>(R.id.txt_age).setCompoundDrawablesRelativeWithIntrinsicBounds(if (obj.sex == null || obj.sex!=1)R.mipmap.ic_nv else R.mipmap.ic_nan, 0, 0, 0)
            findViewById<TextView>(R.id.txt_age).text = obj.age.toString()
            findViewById<TextView>(R.id.txt_age).setBackgroundResource(if (obj.sex == null || obj.sex != 1) R.drawable.shape_round_red else R.drawable.shape_round_blue)
        }else{
            findViewById<TextView>(R.id.txt_age).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
            findViewById<TextView>(R.id.txt_age).text="保密"
            findViewById<TextView>(R.id.txt_age).setBackgroundResource( R.drawable.shape_round_blue )
        }
        // Only a hobby of exactly 1 shows 单板; null or any other value shows 双板.
        findViewById<TextView>(R.id.txt_hobby).text = if (obj.hobby==null||obj.hobby != 1){
            "双板"
        }else{
            "单板"
        }
        // A null createTime is passed as 0L, so toTimeNums always gets a value.
        findViewById<TextView>(R.id.txtTime).text = findViewById<TextView>(R.id.txtTime).toTimeNums(obj.createTime ?: 0L)
        // Only the string "1" shows the filled icon, while the click handler further down treats
        // every value except "0" as already liked.
        if (obj.laudFlag == "1") {
            findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.ic_dynamic_like_ok)
        } else {
            findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.ic_dynamic_like)
        }
        // Photos take priority: when imgUrl has any non-blank text the video player is hidden even
        // if a video URL is present, and the video is shown only when there are no photos and
        // voiderUrl is non-empty.
        if (obj.imgUrl.isNullOrBlank()) {
            findViewById<RecyclerView>(R.id.rvPhoto).visibility = View.GONE
            if (obj.voiderUrl.isNullOrEmpty()) {
                findViewById<JCVideoPlayerStandard>(R.id.jcVideo).visibility = View.GONE
            } else {
                findViewById<JCVideoPlayerStandard>(R.id.jcVideo).visibility = View.VISIBLE
                obj.voiderPic?.let{
                    findViewById<JCVideoPlayerStandard>(R.id.jcVideo).loadPic(it)
                }
                // ACTION_BAR_EXIST is set through the player class rather than this instance, so
                // it applies to every JCVideoPlayer in the process.
                JCVideoPlayer.ACTION_BAR_EXIST=false
                findViewById<JCVideoPlayerStandard>(R.id.jcVideo).setUp(obj.voiderUrl, 0, "")
                // voiderPic is loaded onto the player view itself, and videoImg onto its thumbnail
                // ImageView.
                obj.videoImg?.let{
                    findViewById<JCVideoPlayerStandard>(R.id.jcVideo).thumbImageView.loadPic(it)
                }
            }
        } else {
            findViewById<RecyclerView>(R.id.rvPhoto).visibility = View.VISIBLE
            findViewById<JCVideoPlayerStandard>(R.id.jcVideo).visibility = View.GONE
            initPhoto(obj)
        }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            LiveEventBus.get()
                    .with("usermoreclick")
                    .postValue(obj)
        }
        // Taps on this view, on clContent and on root all open the same detail screen, passing the
        // avatar and name views along with the post and account ids.
        setOnClickListener {
            DynamicNewActivity.start(context, obj.feedId.toString(), obj.accountId.toString(), findViewById(R.id.ivAvatar), findViewById(R.id.txtName))
        }
        findViewById<ConstraintLayout>(R.id.clContent).setOnClickListener {
            DynamicNewActivity.start(context, obj.feedId.toString(), obj.accountId.toString(), findViewById(R.id.ivAvatar), findViewById(R.id.txtName))
        }       //设置1布局启动动态
        findViewById<ConstraintLayout>(R.id.root).setOnClickListener {
            DynamicNewActivity.start(context, obj.feedId.toString(), obj.accountId.toString(), findViewById(R.id.ivAvatar), findViewById(R.id.txtName))
        }
        // setOnClickListener replaces the earlier usermoreclick listener on iv_share, so after
        // setData a tap on iv_share opens the detail screen.
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            DynamicNewActivity.start(context, obj.feedId.toString(), obj.accountId.toString(), findViewById(R.id.ivAvatar), findViewById(R.id.txtName))
        }
        // The decision reads obj.laudFlag at tap time, and likeAction and unLikeAction rewrite it
        // on success, so repeated taps alternate between like and unlike.
        findViewById<ImageView>(R.id.ivLike).setOnClickListener {
            if (obj.laudFlag == "0") {
                //赞
                likeAction(obj)
            } else {
                //取消赞
                unLikeAction(obj)
            }
        }
        // Clearing first keeps @ entries from an earlier bind from piling up when the view is
        // reused.
        findViewById<FlexboxLayout>(R.id.llAt).removeAllViews()
        obj.aatePeo?.let {
            insertAtPeople(it)
        }
            // The post's accountId is compared with the signed-in user's accountId converted to
            // Int; when no user is stored, that side is null and the other-author branch is used.
            if(obj.accountId==SnowApp.getInstance().mDataRepository.getUser()?.accountId?.toInt()){
                findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.clFun).visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.clComment).visibility = View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.clFun).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.clComment).visibility = View.INVISIBLE
            }
    }

    /**
     * The like icon is disabled until the request ends, so a second tap cannot send a duplicate
     * request, and both callbacks enable it again.
     */
    private fun likeAction(obj: DynamicListResult.DynamicListData) {
        findViewById<ImageView>(R.id.ivLike).isEnabled = false
        SnowApp.getInstance().mDataRepository.likeDyanmic(obj.feedId.toString(), obj.accountId.toString(), 0).subscribe(Consumer {
            if (it.code == 200) {
                findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.ic_dynamic_like_ok)
                // The passed object is changed in place, so a laudCount of 5 becomes 6 and the
                // next tap sees laudFlag "1" and calls unLikeAction.
                obj.laudFlag = "1"
                obj.laudCount = obj.laudCount + 1
                niceContext().niceToast("点赞成功")
            } else {
                niceContext().niceToast(niceContext().getString(R.string.error_message))
            }
            findViewById<ImageView>(R.id.ivLike).isEnabled = true
        }, Consumer {
            findViewById<ImageView>(R.id.ivLike).isEnabled = true
            niceContext().niceToast(niceContext().getString(R.string.error_network))
        })
    }

    /**
     * Same shape as likeAction: on a 200 code laudFlag becomes "0" and laudCount drops by one, for
     * example 6 to 5; a different code or a stream error leaves both unchanged and only shows a
     * toast.
     */
    private fun unLikeAction(obj: DynamicListResult.DynamicListData) {
        findViewById<ImageView>(R.id.ivLike).isEnabled = false
        SnowApp.getInstance().mDataRepository.unLikeDynamic(obj.feedId.toString(), 0).subscribe(Consumer {
            if (it.code == 200) {
                findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.ic_dynamic_like)
                obj.laudFlag = "0"
                obj.laudCount = obj.laudCount - 1
                niceContext().niceToast("取消点赞")
            } else {
                niceContext().niceToast(niceContext().getString(R.string.error_message))
            }
            findViewById<ImageView>(R.id.ivLike).isEnabled = true
        }, Consumer {
            findViewById<ImageView>(R.id.ivLike).isEnabled = true
            niceContext().niceToast(niceContext().getString(R.string.error_network))
        })
    }

    /**
     * Splitting on commas picks the grid width: "a,b" gives 2 entries and 3 columns, while "a"
     * gives 1 entry and 2 columns. An empty segment such as the one after a trailing comma is kept
     * as an entry.
     */
    private fun initPhoto(obj: DynamicListResult.DynamicListData) {
        obj.imgUrl?.let {
            val photoes = arrayListOf<String>()
            it.split(",").forEach {
                photoes.add(it)
            }
            if(photoes.size>1){
                findViewById<RecyclerView>(R.id.rvPhoto).layoutManager = GridLayoutManager(context, 3)
            }else{
                findViewById<RecyclerView>(R.id.rvPhoto).layoutManager = GridLayoutManager(context, 2)
            }
            findViewById<RecyclerView>(R.id.rvPhoto).addItemDecoration(HorizontalDividerItemDecoration.Builder(context).color(ContextCompat.getColor(context, android.R.color.transparent)).sizeResId(R.dimen.dp_0).build())
            findViewById<RecyclerView>(R.id.rvPhoto).isNestedScrollingEnabled = false
            findViewById<RecyclerView>(R.id.rvPhoto).adapter = DynamicPhotoAdapter(photoes)
        }
    }

    /**
     * Each name gets its own inflated row in llAt; it is inflated with no parent and then added,
     * so it takes the FlexboxLayout's default layout params.
     */
    private fun insertAtPeople(peoples: List<DynamicDetailResult.AtData>) {
        peoples.forEach {
            val peopleView = LayoutInflater.from(context).inflate(R.layout.item_at_people, null)
            peopleView.findViewById<TextView>(R.id.txtAt).text = "@" + it.nickName
            findViewById<FlexboxLayout>(R.id.llAt).addView(peopleView)
            // Inside the listener, it still refers to the AtData from forEach, so the tap opens
            // that person's detail screen, and a null uid makes the tap do nothing.
            peopleView.findViewById<TextView>(R.id.txtAt).setOnClickListener { _ ->
                it.uid?.let {
                    UserDetailActivity.start(context, it)
                }
            }
        }
    }

    /**
     * followFun sends 1 with the uid, and unFollowFun sends 2. On a 200 code only the button's
     * text, colour and listener change; obj.focusFlag stays as it was.
     */
    private fun followFun(uid: String) {
        SnowApp.getInstance().mDataRepository.followOrDelete(1, uid).subscribe(Consumer {
            if (it.code == 200) {
                findViewById<TextView>(R.id.txtFollow).text = "已关注"
                findViewById<TextView>(R.id.txtFollow).setTextColor(Color.parseColor("#999999"))
                // The listener is rebound so the next tap calls the opposite action, which lets
                // the button toggle without calling setData again.
                findViewById<TextView>(R.id.txtFollow).setOnClickListener {
                    unFollowFun(uid)
                }
            } else {
                niceContext().niceToast(niceContext().getString(R.string.error_message))
            }
        }, Consumer {
            niceContext().niceToast(niceContext().getString(R.string.error_network))
        })
    }

    /**
     * Mirrors followFun: on a 200 code the button shows the follow text and colour again and its
     * next tap calls followFun with the same uid.
     */
    private fun unFollowFun(uid: String) {
        SnowApp.getInstance().mDataRepository.followOrDelete(2, uid).subscribe(Consumer {
            if (it.code == 200) {
                findViewById<TextView>(R.id.txtFollow).text = "+关注"
                findViewById<TextView>(R.id.txtFollow).setTextColor(Color.parseColor("#F19EC2"))
                findViewById<TextView>(R.id.txtFollow).setOnClickListener {
                    followFun(uid)
                }
            } else {
                niceContext().niceToast(niceContext().getString(R.string.error_message))
            }
        }, Consumer {
            niceContext().niceToast(niceContext().getString(R.string.error_network))
        })
    }
}
