// Stand-in for iFlytek's SynthesizerListener with its Stub base, as the app's listener uses it.
package com.iflytek.speech;

import android.os.Bundle;

public interface SynthesizerListener {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(int code);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    abstract class Stub implements SynthesizerListener {
    }
}
