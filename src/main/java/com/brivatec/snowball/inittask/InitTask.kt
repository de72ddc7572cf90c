/*
 * Startup task that sets the shared Gson on SnowApp and makes sure MMKV holds a voice choice.
 */
package com.brivatec.snowball.inittask

import com.google.gson.Gson
import com.brivatec.snowball.Constant
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.mina.VoiceChoiceData
import com.tencent.mmkv.MMKV
import org.jay.launchstarter.Task

//定义你的任务
class InitTask : Task() {

    override fun run() {
        SnowApp.instance.gson = Gson()

        // 获取保存的值，如果获取不到，使用“”空字符串
        val str = MMKV.defaultMMKV().decodeString(Constant.CONST_VOICE_KEY, "")
        // Empty means nothing is saved yet, so a default VoiceChoiceData is written as JSON; an
        // existing choice stays untouched.
        if (str.isEmpty()) {
            MMKV.defaultMMKV().encode(Constant.CONST_VOICE_KEY, Gson().toJson(VoiceChoiceData()))
        }
    }
}
