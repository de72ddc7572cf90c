/*
 * Describes one voice option with display name, description and underlying value, each defaulted.
 */
package com.brivatec.snowball.mina

data class VoiceChoiceData(
    val name: String = "普通话",//名称
    val des: String = "女声",//描述
    val realValue: String = "xiaoyan"// 实际值
)
