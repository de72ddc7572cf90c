// Stand-in for iFlytek MSC's SpeechConstant: the parameter names and values the app sets.
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String ENGINE_TYPE = "engine_type";
    public static final String ENGINE_MODE = "engine_mode";
    public static final String VOICE_NAME = "voice_name";
    public static final String TYPE_CLOUD = "cloud";
    public static final String MODE_MSC = "msc";
}
