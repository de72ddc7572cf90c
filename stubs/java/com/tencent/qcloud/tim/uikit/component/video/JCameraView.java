// Stand-in for Tencent IM UI kit's JCameraView (camera capture view): there is no camera here,
// so when it resumes it reports onError to its error listener, as on a device without a camera.
package com.tencent.qcloud.tim.uikit.component.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcloud.tim.uikit.component.video.listener.ClickListener;
import com.tencent.qcloud.tim.uikit.component.video.listener.ErrorListener;
import com.tencent.qcloud.tim.uikit.component.video.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    private String tipContent;
    private int features;
    /**
     * These values and listeners are only stored; no photo or video is ever reported, so none of
     * them is called.
     */
    private int mediaQuality;
    private ErrorListener errorListener;
    private JCameraListener cameraListener;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;

    public JCameraView(Context context) {
        super(context);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTipContent(String tip) { this.tipContent = tip; }
    public void setFeatures(int features) { this.features = features; }
    public void setMediaQuality(int quality) { this.mediaQuality = quality; }
    public void setErrorLisenter(ErrorListener listener) { this.errorListener = listener; }
    public void setJCameraLisenter(JCameraListener listener) { this.cameraListener = listener; }
    public void setLeftClickListener(ClickListener listener) { this.leftClickListener = listener; }
    public void setRightClickListener(ClickListener listener) { this.rightClickListener = listener; }

    public void onResume() {
        if (errorListener != null) {
            post(errorListener::onError);
        }
    }

    /**
     * Empty here, whereas the kit's view stops its camera preview when paused.
     */
    public void onPause() {
    }
}
