/*
 * Lists the selectable broadcast voices and plays a sample phrase when a voice is chosen. On
 * creation it stores a default VoiceChoiceData JSON under "const_voice_key" if that key is empty.
 * It creates a speech synthesizer only when a network connection is active, and it fills the list
 * before handing it to VoiceChoiceAdapter. Each "voicechoice" bus event triggers speakFun, which
 * reads the voice back from "const_voice_key" rather than from the event.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.iflytek.cloud.SpeechSynthesizer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.mina.VoiceChoiceData
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.ztrajectory.adapter.VoiceChoiceAdapter
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_voice_choice.*

class VoiceChoiceActivity: BaseActivity(){
    override fun getLayoutId(): Int = R.layout.activity_voice_choice

    override fun initLoading(): View? {
        return null
    }

    // Backing list shared with the adapter, filled once by initData.
    val  list = arrayListOf<VoiceChoiceData>()
    private var mTts: SpeechSynthesizer? = null

    private fun speakFun(msg:String) {
        // Speaks only a non-empty message while "trajecory_voice" is on, and that flag defaults to
        // true when unset. If no synthesizer was created, every mTts call is skipped.
        if (msg.isNotEmpty() && MMKV.defaultMMKV().decodeBool("trajecory_voice",true)) {

            mTts?.setParameter("engine_type", "cloud")
            mTts?.setParameter("engine_mode", "msc")

                val sVoice =  MMKV.defaultMMKV().decodeString("const_voice_key","");
                // A null parse result falls back to a default VoiceChoiceData, so vo is never
                // null.
                val vo = Gson().fromJson(sVoice, VoiceChoiceData::class.java) ?: VoiceChoiceData()
                mTts?.setParameter("voice_name", vo.realValue)
                mTts?.startSpeaking(msg, null)

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //语音播报 设置 json 数据初始化
        val sJsonV =  MMKV.defaultMMKV().decodeString("const_voice_key","");
        // Storing a default here gives speakFun a JSON value to parse on the first run.
        if (sJsonV==null || sJsonV.isEmpty()){
            val sVoiceJson = Gson().toJson(VoiceChoiceData())
            MMKV.defaultMMKV().encode("const_voice_key",sVoiceJson)

        }

        val connManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connManager.activeNetworkInfo
        // Without an active connection mTts stays null, and sample playback is skipped without any
        // message.
        if (networkInfo != null && networkInfo.isConnected) {
            mTts = SpeechSynthesizer.createSynthesizer(this) {

            }
        }

        ivBack.setOnClickListener { finish() }

        val llm = LinearLayoutManager(this)
        llm.orientation = LinearLayoutManager.VERTICAL
        rvList.layoutManager = llm

        // initData must run before the adapter is built so the adapter receives both entries
        // without a change notification.
        initData()

        val adapter = VoiceChoiceAdapter(list)
        rvList.adapter = adapter

        // The event value is ignored here, and only the fixed welcome phrase is spoken.
        LiveEventBus.get().with("voicechoice")
            .observe(this, Observer {
                speakFun("欢迎试听雪团语音包")
            })
    }

    override fun onDestroy() {
        // Stops any playing sample and drops the reference before the base teardown.
        mTts?.stopSpeaking()
        mTts = null
        super.onDestroy()
    }

    private fun initData(){
        list.add(VoiceChoiceData("普通话","女声","xiaoyan"))
        list.add(VoiceChoiceData("普通话","男声","xiaofeng"))
    }
}
