/*
 * Shows a dimmed popup that walks the user through device-specific setting pages, then runs a
 * callback. showTip inflates the popup layout and hands its flContent frame to a
 * DeviceSetControllerView. That controller picks a device profile from the lower-cased build brand
 * and shows its first page. The buttons are then wired: "next" steps through the remaining pages,
 * while skip or the final click closes the popup and calls the callback. The checkbox state is
 * stored in the default MMKV under flag_trajectory_tip.
 */
package com.brivatec.snowball.location.device;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.location.Utils;
import com.brivatec.snowball.location.device.part.DeviceSetControllerView;
import com.tencent.mmkv.MMKV;
import com.zyyoona7.popup.EasyPopup;

public class TrajectoryTipUtil {
    /**
     * Assigned only at the end of showTip. The button listeners read it at click time, after the
     * popup has been shown, so it is set by then.
     */
    private EasyPopup tipPop = null;

    public interface ITipCallback{
        void CallBack();
    }

    public void showTip(Context context, View targetView, ITipCallback callback){
        View view = LayoutInflater.from(context).inflate(R.layout.pop_trajectory_tip,null);
        DeviceSetControllerView controllerView = new DeviceSetControllerView((FrameLayout) view.findViewById(R.id.flContent));
        controllerView.setDevice(Build.BRAND.toLowerCase(), Utils.isVersion28());

        CheckBox cbColse = view.findViewById(R.id.cbColse);
        cbColse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Written on every toggle, so the stored flag always matches the checkbox's last
                // state.
                MMKV.defaultMMKV().encode("flag_trajectory_tip",b);
            }
        });

        view.findViewById(R.id.btnNext).setOnClickListener(view1 -> {
            // With a profile of three pages: setDevice already showed page one, and two clicks
            // show pages two and three. The third click finds no page left, relabels the button
            // and swaps in the finishing listener. The fourth click dismisses the popup.
            if(controllerView.hasNext()){
                ((Button)view1).setText("下一步");
                controllerView.initDeviceFunction();
            }else{
                ((Button)view1).setText("配置完成,开始滑行");
                view1.setOnClickListener(view2->{
                    tipPop.dismiss();
                    callback.CallBack();
                });
            }
        });

        // Skipping ends the flow the same way as finishing, so the callback runs on either path.
        view.findViewById(R.id.btnSkip).setOnClickListener(view1 -> {
            tipPop.dismiss();
            callback.CallBack();
        });

        // The popup is as wide as the screen minus 20 pixels. Focus and outside touches are
        // disabled, which leaves the two buttons as the way to close it.
        tipPop = EasyPopup.create()
                .setContentView(view)
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setAnimationStyle(R.style.pop_anim)
                .setWidth(context.getResources().getDisplayMetrics().widthPixels - 20)
                .setDimValue(0.5f)
                .apply();
        tipPop.showAtAnchorView(targetView, 4, 0);
    }

}
