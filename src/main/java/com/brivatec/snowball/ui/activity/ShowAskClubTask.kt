/*
 * Runnable that hands captured club-invite fields to SnowApp.showAskClub as a ClubPushData with an
 * empty club name.
 */
package com.brivatec.snowball.ui.activity

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.push.ClubPushData
import kotlin.jvm.internal.Ref

class ShowAskClubTask(
    private val uid: Ref.ObjectRef<String?>,
    private val clubId: Ref.ObjectRef<String?>,
    private val clubImg: Ref.ObjectRef<String?>,
    private val content: Ref.ObjectRef<String?>
) : Runnable {
    override fun run() {
        // Values are read from the refs when run executes, not at construction; a null element
        // becomes the text "null" through toString().
        SnowApp.instance.showAskClub(
            ClubPushData(
                accountId = uid.element.toString(), clubId = clubId.element.toString(),
                clubName = "", headImage = clubImg.element.toString(), content = content.element.toString()
            )
        )
    }
}
