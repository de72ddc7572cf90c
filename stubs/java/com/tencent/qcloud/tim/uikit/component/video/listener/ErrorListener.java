// Stand-in for Tencent IM UI kit's camera ErrorListener.
package com.tencent.qcloud.tim.uikit.component.video.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
