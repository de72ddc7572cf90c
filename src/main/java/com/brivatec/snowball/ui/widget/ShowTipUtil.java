/*
 * Lazily builds one shared helper that, only on devices below Android O, shows a popup anchored to
 * a given view with the background dimmed to half. The helper keeps the context from its first
 * creation.
 */
package com.brivatec.snowball.ui.widget;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.project.snowballs.snowballs.R;
import com.zyyoona7.popup.EasyPopup;

public class ShowTipUtil {
    private final Context context;
    private volatile static ShowTipUtil instance;

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the inner
     * null check stops two threads that both saw null from each building an instance.
     */
    public static ShowTipUtil getInstance(Context context) {
        if (instance == null)
            synchronized (ShowTipUtil.class) {
                if (instance == null) {
                    // Only the first caller's context is stored; contexts passed on later calls
                    // are ignored.
                    instance = new ShowTipUtil(context);
                }
            }

        return instance;
    }
    private ShowTipUtil(Context context) {
        this.context = context;
    }
    public void showHuawei(View root){
        // On Android O and above this method shows nothing.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
        EasyPopup mShowPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_center_dialog)
                // 是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                // 变暗的透明度【0 - 1】 0为完全透明，1为全黑
                .setDimValue(0.5f);
            mShowPop.showAtAnchorView(root,4, 0,0,0);
        }
    }

}
