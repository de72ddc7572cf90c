package com.brivatec.snowball

/**
 * App keys of the vendor SDKs (empty: the SDKs are stand-ins) and storage keys.
 */
object Constant {
    const val XGAPPID = ""
    const val XGAPPKEY = ""
    const val BUGLY_ID = ""
    const val ALI_FK_APPKEY = ""
    const val ALI_FK_APPSECRET = ""

    /** MMKV key of the chosen voice pack (a VoiceChoiceData as JSON). */
    const val CONST_VOICE_KEY = "const_voice_key"
}
