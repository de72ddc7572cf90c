/*
 * Speaks a 3-2-1 countdown on a 1.5 s timer through iFlytek's cloud speech synthesizer. The
 * synthesizer is created in onCreateView only when a network connection is active. The timer
 * starts in onActivityCreated after the view model is fetched. Each tick passes a number to
 * speakFun, which checks the voice setting and picks the stored voice. The timer's completion or
 * error calls enterRunFragment, and onDestroyView clears the subscription.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.SpeechSynthesizer
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.mina.VoiceChoiceData
import com.brivatec.snowball.ui.ztrajectory.viewmodel.TrajectoryStartViewModel
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class TrajectoryStartFragment : Fragment() {

    private var mTts: SpeechSynthesizer? = null
    private lateinit var viewModel: TrajectoryStartViewModel
    val compositeDisposable by lazy { CompositeDisposable() }

    companion object {
        fun newInstance() = TrajectoryStartFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without an active connection mTts stays null, and every safe call in speakFun then does
        // nothing, so the countdown runs silently.
        context?.let {
            val cm: ConnectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            if(activeNetwork != null && activeNetwork.isConnected){
                mTts = SpeechSynthesizer.createSynthesizer(it, InitListener {  })
            }

        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.trajectory_start_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(TrajectoryStartViewModel::class.java)
        initTimer()
    }

    private fun speakFun(msg: String) {
        // Speech stays on unless the trajecory_voice flag has been stored as false.
        if (msg.isNotEmpty() && MMKV.defaultMMKV().decodeBool("trajecory_voice", true)) {
            mTts?.setParameter("engine_type", "cloud")
            mTts?.setParameter("engine_mode", "msc")

            var voiceData =
                Gson().fromJson<VoiceChoiceData>(MMKV.defaultMMKV().decodeString("const_voice_key", ""), VoiceChoiceData::class.java)

            // When no voice choice is stored, or it parses to null, a default VoiceChoiceData
            // supplies the voice name.
            if (voiceData == null) {
                voiceData = VoiceChoiceData()
            }

            mTts?.setParameter("voice_name", voiceData.realValue)

            mTts?.startSpeaking(msg, null)

        }

    }

    private fun initTimer() {
        // Ticks arrive at 0, 1.5, 3 and 4.5 s with t from 0 to 3. At t = 0, 3 - 0 = 3 and "3" is
        // spoken, and t = 2 speaks "1". At t = 3 nothing is spoken, and take(4) then completes the
        // stream.
        compositeDisposable.add(
            Observable.interval(0, 1500, TimeUnit.MILLISECONDS).take(4).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe({ t: Long? ->
                    if (3 - t!!.toInt() == 3) {
                        speakFun("3")
                    } else if (3 - t.toInt() == 2) {
                        speakFun("2")
                    } else if (3 - t.toInt() == 1) {
                        speakFun("1")
                    }
                }, { enterRunFragment() }, { enterRunFragment() })
        )
    }

    private fun enterRunFragment() {
        if (context != null) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing disposes the timer, so no tick or enterRunFragment call arrives after the view
        // is gone.
        compositeDisposable.clear()
    }
}
