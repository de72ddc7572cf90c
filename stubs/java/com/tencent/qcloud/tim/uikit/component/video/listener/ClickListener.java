// Stand-in for Tencent IM UI kit's camera ClickListener.
package com.tencent.qcloud.tim.uikit.component.video.listener;

public interface ClickListener {
    void onClick();
}
