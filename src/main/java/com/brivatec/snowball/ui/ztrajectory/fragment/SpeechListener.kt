/*
 * Satisfies the speech synthesizer callback interface with empty handlers. Passing it to synthesis
 * ignores the progress, completion, pause, resume and event callbacks.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.os.Bundle

import com.iflytek.speech.SynthesizerListener

class SpeechListener : SynthesizerListener.Stub() {
    override fun onBufferProgress(p0: Int, p1: Int, p2: Int, p3: String?) {
    }

    override fun onSpeakBegin() {
    }

    override fun onCompleted(p0: Int) {
    }

    override fun onSpeakProgress(p0: Int, p1: Int, p2: Int) {
    }

    override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {
    }

    override fun onSpeakResumed() {
    }

    override fun onSpeakPaused() {
    }
}
