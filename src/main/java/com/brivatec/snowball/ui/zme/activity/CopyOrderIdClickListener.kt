/*
 * A click handler that copies one order's ID to the system clipboard as plain text labelled "text"
 * and then shows a confirmation toast. The host wrapper supplies the activity, which serves both
 * as the Context for the clipboard service and as the target of the toast.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CutOrderResult

class CopyOrderIdClickListener(
    private val outer: TicketOrderDetailHost,
    private val item: CutOrderResult.Data
): View.OnClickListener {

    override fun onClick(v: View?) {
        //获取剪贴板管理器
        val cm: ClipboardManager =
            outer.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("text", item.orderID)

        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)

        outer.activity.niceToast("复制成功")
    }

}
