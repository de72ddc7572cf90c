/*
 * Declares callbacks for a location service: setup once it has started, an availability check, and
 * per-fix success or failure with pause and first-monitor flags.
 */
package com.brivatec.snowball.location;

import android.content.Context;

public interface IWifiAutoCloseDelegate {
    //定位服务初始化完成
    void initOnServiceStarted(Context context);

    //定位服务是否可用
    boolean isUseful(Context context);

    //定位成功回调信息，设置相关消息
    void onLocateSuccess(Context context,boolean paused,boolean firstMonitor);

    //定位失败回调信息，设置相关消息
    void onLocateFail(Context context,int errCode,boolean paused,boolean firstMonitor);
}
