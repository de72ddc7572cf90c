// Stand-in for Tencent IM UI kit's JCameraListener (photo taken / video recorded).
package com.tencent.qcloud.tim.uikit.component.video.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame, long duration);
}
