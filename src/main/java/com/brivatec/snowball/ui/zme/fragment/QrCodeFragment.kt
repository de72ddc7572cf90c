/*
 * Scans codes with the camera and acts on each decoded text. In onResume the scanner gets this
 * fragment as its result handler and starts; in onPause it stops, so it runs only while the screen
 * is in the foreground. Text starting with "http" opens a web page. Any other text is taken as an
 * account id and sent to the follow request. When that request succeeds, its LiveData shows a
 * toast, closes this activity and opens that user's detail screen.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.ui.zme.viewmodel.QrCodeViewModel
import com.brivatec.snowball.zxing.zbar.Result
import com.brivatec.snowball.zxing.zbar.ZBarScannerView

class QrCodeFragment() : Fragment(), ZBarScannerView.ResultHandler {

    private lateinit var viewModel: QrCodeViewModel
    var accountid = ""
    // The code last handled, so the preview decoding it again does not repeat the request.
    private var handledContents: String? = null

    companion object {
        fun newInstance() = QrCodeFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.qr_code_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(QrCodeViewModel::class.java)
        val relQrBg = requireView().findViewById<RelativeLayout>(R.id.relQrBg)
        val mDrawable: Drawable = relQrBg.background
        // Alpha runs from 0 to 255, so 220 leaves the background about 86 percent opaque.
        mDrawable.alpha = 220

        viewModel.liveFollowData.observe(this, Observer {
            context?.let { it.niceToast("关注成功") }
            (context as Activity).finish()
            // accountid was stored by handleResult from the scanned text, so the detail screen
            // opens for the account just followed.
            context?.let { UserDetailActivity.start(it, accountid,true) }
        })

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the last code lets the same code be handled again after the user leaves the
        // screen and returns.
        handledContents = null
        // 注册自己作为处理程序的扫描结果。
        requireView().findViewById<ZBarScannerView>(R.id.zbarScannerView).setResultHandler(this)
        // 开始相机
        requireView().findViewById<ZBarScannerView>(R.id.zbarScannerView).startCamera()
    }

    override fun onPause() {
        super.onPause()
        // 停止相机
        requireView().findViewById<ZBarScannerView>(R.id.zbarScannerView).stopCamera()
    }

    override fun handleResult(rawResult: Result?) {
        // 继续扫描
        requireView().findViewById<ZBarScannerView>(R.id.zbarScannerView).resumeCameraPreview(this)
        // The preview is resumed before this check so scanning continues even when a result is
        // skipped. For example, when the same code is decoded twice in a row, the second result
        // returns here.
        if (rawResult?.contents == handledContents) return
        handledContents = rawResult?.contents

        if (rawResult?.contents.toString().startsWith("http")) {
            requireActivity().let {
                WebActivity.start(
                    it,
                    rawResult?.contents.toString(), "红包"
                )
            }
        }else{
            viewModel.followApi(rawResult?.contents.toString())
            accountid = rawResult?.contents.toString()
        }
    }
}
