// Stand-in for Tencent TRTC's TRTCCloud (audio rooms): there is no audio service, so entering a
// room is answered, on the main thread, with onEnterRoom(ERR_ROOM_ENTER_FAIL); the audio switches
// are only kept.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TRTCCloud {
    public static final long ERR_ROOM_ENTER_FAIL = -3301;

    private static TRTCCloud instance;
    private TRTCCloudListener listener;
    private boolean localAudio;
    private boolean remoteAudioMuted;
    private int audioRoute;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    public void muteAllRemoteAudio(boolean mute) {
        remoteAudioMuted = mute;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onEnterRoom(ERR_ROOM_ENTER_FAIL);
            }
        });
    }

    public void exitRoom() {
        localAudio = false;
    }
}
