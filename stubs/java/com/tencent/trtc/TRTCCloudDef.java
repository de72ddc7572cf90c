// Stand-in for Tencent TRTC's TRTCCloudDef: room parameters, volume info and the constants used.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTCAppSceneAudioCall = 2;
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public int role;
    }

    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
