/*
 * Copies the clicked order's id to the system clipboard as plain text labelled "text", then shows
 * a confirmation toast.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CutOrderResult

class GroupOrderCopyIdClickListener(
    private val host: GroupOrderDetailHost,
    private val item: CutOrderResult.Data
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // getSystemService returns a general type, so the result is cast to ClipboardManager.
        val clipboard =
            host.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("text", item.orderID)
        clipboard.setPrimaryClip(clipData)
        // The toast is shown right after the clip is set.
        host.activity.niceToast("复制成功")
    }
}
