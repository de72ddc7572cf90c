// Stand-in for iFlytek MSC's SpeechSynthesizer: keeps its parameters and says nothing; init is
// reported as failed (no engine) and startSpeaking answers an error code.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.speech.SynthesizerListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final int ERROR_ENGINE_INIT_FAIL = 21001;

    private final Map<String, String> parameters = new HashMap<>();

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(ERROR_ENGINE_INIT_FAIL));
        }
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        return ERROR_ENGINE_INIT_FAIL;
    }

    public void stopSpeaking() {
    }
}
