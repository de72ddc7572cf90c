package com.brivatec.snowball.ui.zteam.audiolayout

/**
 * The user signature for entering an audio room. The audio room here is a stand-in that checks no
 * signature, so it is made from the user id alone.
 */
object GenerateTestUserSig {
    fun genTestUserSig(userId: String?): String {
        return "usersig_" + (userId ?: "")
    }
}
