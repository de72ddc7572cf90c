package com.brivatec.snowball.ui.activity

import androidx.lifecycle.Observer
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.mina.S2CResponseVO
import com.brivatec.snowball.push.SosPushData

// The socket events the main screen shows itself, whatever screen is on top (the trajectory run,
// SOS and team screens observe their own keys as well).

/** A field of a reply's data as text; Gson reads the socket's numbers as Double (12.0 -> "12"). */
private fun Map<*, *>.text(key: String): String? = when (val v = get(key)) {
    is Double -> if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()
    else -> v?.toString()
}

/** 20005: the server has analysed the uploaded positions; its message is shown. */
class MinaUploadFinishObserver : Observer<S2CResponseVO> {
    override fun onChanged(t: S2CResponseVO?) {
        if (t?.error == 200 && !t.exInfo.isNullOrEmpty()) SnowApp.instance.niceToast(t.exInfo)
    }
}

/**
 * 20002: someone near calls for help (the data is the caller, with the call's sosId). It is queued
 * and shown like an SOS push (MessageRecriver type 2): the SOS popup offers to go and help.
 */
class MinaSosRecObserver : Observer<S2CResponseVO> {
    override fun onChanged(t: S2CResponseVO?) {
        val d = t?.data as? Map<*, *> ?: return
        val sosId = d.text("sosId")
        if (t.error != 200 || sosId.isNullOrEmpty()) return
        if (sosId == SnowApp.sosPre.sosId || (SnowApp.sosQueue + SnowApp.sosHelpQueue).any { it.sosId == sosId }) return
        val data = SosPushData(sosId, d.text("nickName"), d.text("headImage"), t.exInfo, d.text("state"))
        SnowApp.sosQueue.addAll(SnowApp.sosHelpQueue)
        SnowApp.sosHelpQueue.clear()
        SnowApp.sosQueue.offer(data)
        SnowApp.instance.showSosPop(data)
    }
}

/** 20001: a friend invites the user to share positions (the data is the friend, with the share's uuid). */
class MinaShareRecInviteObserver : Observer<S2CResponseVO> {
    override fun onChanged(t: S2CResponseVO?) {
        val d = t?.data as? Map<*, *> ?: return
        val uuid = d.text("uuid")
        if (t.error != 200 || uuid.isNullOrEmpty()) return
        SnowApp.instance.showOutPop(
            UserEntity(accountId = d.text("accountId"), nickName = d.text("nickName"), headImage = d.text("headImage"), verify = d.text("verify")),
            uuid
        )
    }
}
