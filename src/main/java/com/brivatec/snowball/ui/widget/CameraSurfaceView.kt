package com.brivatec.snowball.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.brivatec.snowball.utils.CameraUtils

/**
 * Shows the camera preview: opens the camera when its surface exists and releases it when the
 * surface goes.
 */
class CameraSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs), SurfaceHolder.Callback {

    init {
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        CameraUtils.openCamera(CameraUtils.getCameraID(), holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        CameraUtils.startPreview()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        CameraUtils.releaseCamera()
    }
}
