/*
 * Shows a team screen that puts each team member who has coordinates on a map, lists member heads
 * in a grid and joins a voice room for the team. Team state is read from SnowApp.instance (roomId,
 * roomMembers and the current user), and bus events trigger redraws or close the screen. onCreate
 * sets up the map, list, bus observers and voice room in order, and the map view gets every
 * lifecycle callback forwarded. onDestroy leaves the voice room before destroying the map. Member
 * markers are rebuilt from scratch on each refresh, and a generation counter drops avatar loads
 * that belong to older refreshes.
 */
package com.brivatec.snowball.ui.zteam

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.convertViewToBitmap
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.MessageType
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.ui.zteam.audiolayout.GenerateTestUserSig
import com.brivatec.snowball.utils.ShareUtils
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudDef.TRTCVolumeInfo
import com.tencent.trtc.TRTCCloudListener
import com.zyyoona7.popup.EasyPopup
import com.zyyoona7.popup.YGravity
import kotlinx.android.synthetic.main.activity_team_home.*

class TeamHomeActivity : AppCompatActivity() {

    // Created in onCreate before enterTRTCRoom, because the room listener's user-joined callback
    // uses it.
    private lateinit var viewModel: TeamHomeViewModel
    private lateinit var adapter: TeamHeadAdapter
    // Set only when a room id exists at creation and cleared by exitRoom; the mic toggle and
    // exitRoom use safe calls, while enableHandfree and enableAudio assert it is non-null.
    private var mTRTCCloud: TRTCCloud? = null
    // Starts true, so the first enableMic call, made when entering the room succeeds, flips it to
    // false, stops local audio and shows the speak icon.
    private var mEnableMic = true
    private var aMap: AMap? = null
    // Zoom level applied once, by initMap through setMyLocation.
    private var zoonLevel = 17f
    // Member count at the last camera fit; it starts at 0, so the first refresh with any members
    // fits the camera, and later refreshes refit only when the count changes.
    private var peopleNums = 0
    // Markers on the map from the latest refresh; refreshShareLocation removes all of them before
    // drawing anew.
    private val markerList = ArrayList<Marker>()
    // Increased on each refresh; avatar callbacks capture the value current when they started and
    // draw nothing if a newer refresh has happened since.
    private var markerGeneration = 0

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TeamHomeActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_home)
        // The map view needs the saved state here, before initMap reads mapView.map.
        mapView.onCreate(savedInstanceState)
        viewModel = TeamHomeViewModel()
        initBus()
        initListener()
        initMap()
        initList()
        // Joins voice only after the list, map and bus are ready, since listener callbacks may
        // touch them.
        enterTRTCRoom()
        // With no room id, the team code label keeps its layout text.
        val currentId = SnowApp.instance.roomId
        if (currentId != null) {
            txtCodeValue.text = currentId
        }

    }

    private fun initList() {
        // Five member heads per row.
        val gridLayoutManager = GridLayoutManager(this, 5)
        rvPeople.layoutManager = gridLayoutManager
        adapter = TeamHeadAdapter()
        rvPeople.adapter = adapter
    }

    // Both save overloads forward to the map view so it can keep its state across recreation.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }


    // Leaving the voice room here covers every way the screen closes: close, hide, bus events and
    // room errors all end in finish.
    override fun onDestroy() {
        super.onDestroy()
        exitRoom()
        mapView.onDestroy()
    }

    private fun initListener() {
        // Closing and hiding only finish the screen; they do not leave the team, only the voice
        // room through onDestroy.
        ivClose.setOnClickListener {
            finish()
        }
        ivSet.setOnClickListener {
            startActivity(Intent(this, TeamSetActivity::class.java))
        }
        // Leaving the team goes through a confirmation dialog.
        ivExit.setOnClickListener {
            showExitShare()
        }
        btnHide.setOnClickListener {
            finish()
        }
        btnInvite.setOnClickListener {
            showSharePop()
        }
        btnVoice.setOnClickListener {
            enableMic()
        }
    }

    private fun initBus() {
        // Observers are bound to this activity, so they stop when it is destroyed.
        LiveEventBus.get()
            .with("team_exit")
            .observe(this, Observer {
                finish()
            })
        LiveEventBus.get()
            .with("team_out")
            .observe(this, Observer {
                finish()

            })
        // Each refresh redraws the markers from roomMembers, then the head list and the invite
        // button state.
        LiveEventBus.get()
            .with("team_refresh")
            .observe(this, Observer {
                refreshShareLocation()
                refreshAdapter()
            })
    }

    private fun refreshAdapter() {
        adapter.notify(SnowApp.instance.roomMembers)
        // Five or more members disable inviting and swap in the closed image; for example 4
        // members keep it enabled, and a fifth disables it.
        if (SnowApp.instance.roomMembers.size >= 5) {
            btnInvite.isEnabled = false
            btnInvite.setBackgroundResource(R.mipmap.img_team_invite_close)
        } else {
            btnInvite.isEnabled = true
            btnInvite.setBackgroundResource(R.mipmap.img_team_invite)
        }
    }


    private fun initMap() {
        // Valid only after mapView.onCreate, which onCreate calls first.
        aMap = mapView.map
        aMap?.isTrafficEnabled = false
        aMap?.mapType = AMap.MAP_TYPE_NORMAL
        aMap?.uiSettings?.logoPosition = AMapOptions.LOGO_POSITION_BOTTOM_LEFT //设置logo位置 左下方
        aMap?.uiSettings?.isZoomControlsEnabled = false //隐藏缩放按钮
        aMap?.uiSettings?.isRotateGesturesEnabled = true //启用旋转手势
        aMap?.uiSettings?.isTiltGesturesEnabled = true
        // Turns on own-location display in follow mode at the stored zoom.
        setMyLocation(zoonLevel, true)
    }

    private fun setMyLocation(level: Float, showMy: Boolean) {
        val myLocationStyle = MyLocationStyle()
        // Own-location updates every 1000 ms.
        myLocationStyle.interval(1000)
        // Follow mode keeps the camera on the user's position as it updates.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW)
        myLocationStyle.strokeWidth(0f)
        myLocationStyle.showMyLocation(showMy)
        aMap?.setMyLocationStyle(myLocationStyle)
        aMap?.isMyLocationEnabled = true
        aMap?.setOnMyLocationChangeListener { location: Location ->
        }
        // Only the zoom is set here; follow mode decides the centre.
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(level))
    }


    private fun refreshShareLocation() {
        // Removing and clearing first means each refresh shows only current members; members
        // without latitude or longitude get no marker.
        for (oldMarker in markerList) {
            oldMarker.remove()
        }
        markerList.clear()
        // Example: two quick refreshes take generations 1 and 2; an avatar from the first that
        // arrives late sees 1 != 2 and returns without adding a marker.
        markerGeneration++
        val generation = markerGeneration
        for (point in SnowApp.instance.roomMembers) {
            if (!point.latitude.isNullOrEmpty() && !point.longitude.isNullOrEmpty()) {
                var latitude = point.latitude.toDouble()
                var longitude = point.longitude.toDouble()
                val latLng = LatLng(latitude, longitude)
                var markerOption = MarkerOptions()
                markerOption.position(latLng)
                // Anchor x 0.5 centres the icon horizontally, and y 0.9 puts the map point near
                // the bottom of the icon.
                markerOption.anchor(0.5f, 0.9f)
                markerOption.draggable(false)

                var marker: Marker? = null
                // The avatar loads asynchronously at 20 dp square, center-cropped and rounded with
                // a 10 dp radius, so each marker appears only once its load finishes.
                GlideApp.with(this)
                    .load(point.headImage)
                    .override(dpToPx(this, 20), dpToPx(this, 20))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .apply(
                        RequestOptions().transforms(
                            CenterCrop(),
                            RoundedCorners(dpToPx(this, 10))
                        )
                    )
                    .into(object : SimpleTarget<Drawable?>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable?>?
                        ) {
                            // Result from an earlier refresh; adding it would put a second marker
                            // for this member beside the current one.
                            if (generation != markerGeneration) return
                            //设置覆盖物
                            val view = LayoutInflater.from(this@TeamHomeActivity)
                                .inflate(R.layout.item_loc_position, null)
                            view.findViewById<ImageView>(R.id.ivShareHead)
                                .setImageDrawable(resource)
                            val ivTag = view.findViewById<ImageView>(R.id.ivLeaderTag)
                            // Level 1 marks the team leader, the same test showExitShare uses.
                            ivTag.visibility = if (point.level == 1) View.VISIBLE else View.GONE
                            // A null nickname hides the name label; an empty one still shows it.
                            if (point.nickName == null) {
                                view.findViewById<TextView>(R.id.txtShareName).visibility = View.GONE
                            } else {
                                view.findViewById<TextView>(R.id.txtShareName).visibility =
                                    View.VISIBLE
                                view.findViewById<TextView>(R.id.txtShareName).text = point.nickName
                            }
                            // markerOption is created per member, so setting its icon here affects
                            // only this member's marker.
                            markerOption.icon(
                                BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(this@TeamHomeActivity, view))
                            )
                            marker?.remove()
                            // The `!!` throws if the map is null.
                            markerList.add(aMap?.addMarker(markerOption)!!)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // A failed load still draws the marker, with the error drawable or a
                            // transparent avatar, so the name and leader tag still show.
                            onResourceReady(errorDrawable ?: ColorDrawable(Color.TRANSPARENT), null)
                        }
                    })
            }
        }
        //缩放到各点位置
        if (peopleNums != SnowApp.instance.roomMembers.size) {
            // Refits only when the member count changes; members who move keep the current camera
            // until someone joins or leaves.
            peopleNums = SnowApp.instance.roomMembers.size
            zoomToSpan()
        }
    }

    private fun zoomToSpan() {
        // Collects every member with coordinates, using the same filter as the markers.
        val build = LatLngBounds.builder()
        for (point in SnowApp.instance.roomMembers) {
            if (!point.latitude.isNullOrEmpty() && !point.longitude.isNullOrEmpty()) {
                var latitude = point.latitude.toDouble()
                var longitude = point.longitude.toDouble()
                build.include(LatLng(latitude, longitude))
            }
        }
        val bounds = build.build()
        // A padding of 50 keeps edge markers off the map border.
        aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
    }

    private fun showExitShare() {
        // Centred confirmation popup with the background dimmed to half; tapping outside dismisses
        // it.
        val mJubaoPop = EasyPopup.create()
            .setContentView(this@TeamHomeActivity, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()

        // The current user is leader if a member with level 1 has the same accountId; the prompt
        // then says leaving also dissolves the team.
        var isLeader = false
        for (member in SnowApp.instance.roomMembers) {
            if (member.level == 1 && member.accountId == SnowApp.instance.mDataRepository.getUser()?.accountId) {
                isLeader = true
            }
        }

        mJubaoPop.findViewById<TextView>(R.id.txtContent).text =
            if (isLeader) "确认退出并解散该组队？" else "确认退出该组队？"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "确认"
        // Sends the exit request with the room id as the only body entry, then only closes the
        // dialog; the `!!` calls throw if there is no user or room id.
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            val requestVO = C2SRequestVO()
            // The user's accountId must convert to Int here.
            requestVO.accountId = SnowApp.instance.mDataRepository.getUser()?.accountId?.toInt()!!
            requestVO.messageId = MessageType.C2S.C2S_User_Team_Exit
            requestVO.messageTime = System.currentTimeMillis()
            val strings = arrayOfNulls<String>(1)
            strings[0] = SnowApp.instance.roomId!!
            requestVO.body = strings
            SessionManager.getInstance().writeToServer(requestVO)
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "取消"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
        }
        // Shown over rootView with no gravity or offset.
        mJubaoPop.showAtAnchorView(
            rootView,
            0,
            0,
            0,
            0
        )
    }


    private fun showSharePop() {
        // Full-width popup, shown aligned to the bottom of the root view.
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_team_share)
            .setFocusAndOutsideEnable(true)
            .setWidth(screenWidth(this))
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()

        mJubaoPop.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            mJubaoPop.dismiss()
        }
        // Every share target sends the same link, title and description carrying the room code,
        // differing only in the platform key passed last.
        mJubaoPop.findViewById<ImageView>(R.id.ivShareWx).setOnClickListener {
            ShareUtils.shareWeb(
                this,
                "http://www.teamshare.example/team.html?code=${SnowApp.instance.roomId}",
                "队伍口令：${SnowApp.instance.roomId}",
                "实时位置共享，一起快乐滑行！",
                null,
                "weixin"
            )
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<ImageView>(R.id.ivShareCc).setOnClickListener {
            ShareUtils.shareWeb(
                this,
                "http://www.teamshare.example/team.html?code=${SnowApp.instance.roomId}",
                "队伍口令：${SnowApp.instance.roomId}",
                "实时位置共享，一起快乐滑行！",
                null,
                "weixin_circle"
            )
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<ImageView>(R.id.ivShareQq).setOnClickListener {
            ShareUtils.shareWeb(
                this,
                "http://www.teamshare.example/team.html?code=${SnowApp.instance.roomId}",
                "队伍口令：${SnowApp.instance.roomId}",
                "实时位置共享，一起快乐滑行！",
                null,
                "qq"
            )
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<ImageView>(R.id.ivShareSina).setOnClickListener {
            ShareUtils.shareWeb(
                this,
                "http://www.teamshare.example/team.html?code=${SnowApp.instance.roomId}",
                "队伍口令：${SnowApp.instance.roomId}",
                "实时位置共享，一起快乐滑行！",
                null,
                "sina"
            )
            mJubaoPop.dismiss()
        }

        // The SMS button opens TeamFollowActivity instead of calling the share helper.
        mJubaoPop.findViewById<ImageView>(R.id.ivShareSms).setOnClickListener {
            TeamFollowActivity.start(this)
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(
            rootView,
            YGravity.ALIGN_BOTTOM,
            0,
            0,
            0
        )
    }

    /**
     * 进入房间
     */
    private fun enterTRTCRoom() {
        // Without a room id no TRTC instance is created. mTRTCCloud stays null, and exitRoom and
        // the mic handlers then leave the SDK alone.
        if (SnowApp.instance.roomId != null) {
            mTRTCCloud = TRTCCloud.sharedInstance(this)
            // 监听音量回调
            mTRTCCloud!!.enableAudioVolumeEvaluation(800)
            mTRTCCloud!!.setListener(mChatRoomTRTCListener)
            mTRTCCloud!!.startLocalAudio()
            // 进入音视频房间
            val params = TRTCCloudDef.TRTCParams()
            params.userSig = GenerateTestUserSig.genTestUserSig(SnowApp.instance.mDataRepository.getUser()?.accountId)
            // toInt throws if the room id is not numeric.
            params.roomId = SnowApp.instance.roomId!!.toInt()
            params.sdkAppId = 0 // 替换为 TRTC 的 SDKAppID
            params.role = 20
            params.userId = SnowApp.instance.mDataRepository.getUser()?.accountId
            // The outcome of entering arrives in onEnterRoom or onError on mChatRoomTRTCListener.
            mTRTCCloud!!.enterRoom(params, TRTCCloudDef.TRTCAppSceneAudioCall)
        }
    }

    /**
     * 退出房间
     */
    private fun exitRoom() {
        // Does nothing if enterTRTCRoom created no instance. The listener is cleared before
        // exitRoom, then the reference is dropped.
        mTRTCCloud?.stopLocalAudio()
        mTRTCCloud?.setListener(null)
        mTRTCCloud?.exitRoom()
        mTRTCCloud = null
    }

    fun enableMic() {
        // Each call flips the flag and starts or stops local audio to match; the button shows the
        // voice-close image while the mic is on and the speak image while it is off.
        mEnableMic = !mEnableMic
        if (mEnableMic) {
            mTRTCCloud?.startLocalAudio()
            btnVoice.setBackgroundResource(R.mipmap.img_team_voice_close)
        } else {
            mTRTCCloud?.stopLocalAudio()
            btnVoice.setBackgroundResource(R.mipmap.img_team_speak)
        }
    }

    /**
     * 打开扬声器或者听筒
     *
     * @param isUseHandsfree 是否用扬声器播放
     */
    fun enableHandfree(isUseHandsfree: Boolean) {
        // Throws if no voice instance exists, either because there was no room id or because
        // exitRoom has already run.
        mTRTCCloud!!.setAudioRoute(if (isUseHandsfree) TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER else TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE)
    }

    /**
     * 打开关闭所有的远程用户的声音
     *
     * @param enable true：打开，false：关闭
     */
    fun enableAudio(enable: Boolean) {
        // Passing true unmutes all remote users and passing false mutes them; it throws like
        // enableHandfree when there is no instance.
        mTRTCCloud!!.muteAllRemoteAudio(!enable)
    }

    /**
     * 监听音视频状态回调，实现具体UI逻辑
     */
    private val mChatRoomTRTCListener: TRTCCloudListener = object : TRTCCloudListener() {
        /**
         * 进房成功
         */
        override fun onEnterRoom(result: Long) {
            // Only a result of exactly 0 shows the toast and calls enableMic, which turns local
            // audio off because the flag starts true.
            if (0L == result) {
                Toast.makeText(applicationContext, "进房成功", Toast.LENGTH_SHORT).show()
                enableMic()
            }
        }

        /**
         * 出错
         */
        override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle) {
            // Any error finishes the screen, and onDestroy then leaves the room.
            Toast.makeText(applicationContext, "进房失败", Toast.LENGTH_SHORT).show()
            finish()
        }

        /**
         *  有用户进入房间回调
         */
        override fun onRemoteUserEnterRoom(userId: String) {
            // Hands the joining user's id to the view model.
            viewModel.meInfoApi(userId)

        }

        /**
         *  有用户退出房间回调
         */
        override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
        }

        /**
         * 音量大小回调，userVolumes 内的 volume 表示每个 userId 的音量大小。
         */
        override fun onUserVoiceVolume(
            userVolumes: ArrayList<TRTCVolumeInfo>,
            totalVolume: Int
        ) {
        }

        /**
         * 退出房间的事件回调
         */
        override fun onExitRoom(i: Int) {
            super.onExitRoom(i)
            // Shows a toast after the superclass call, whatever the reason code.
            Toast.makeText(applicationContext, "退房成功", Toast.LENGTH_SHORT).show()
        }
    }
}
