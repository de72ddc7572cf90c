/*
 * A settings card with fixed text from framelayout_restart. Its btnSet button opens the listener's
 * restart page.
 */
package com.brivatec.snowball.location.device.part;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.location.device.IDeviceFunction;

public class RestartPartView extends FrameLayout {
    private IDeviceFunction iDeviceListener;
    public RestartPartView(Context context) {
        super(context);
    }


    /**
     * Unlike the other cards, no content string is taken, so the layout's text is always shown as
     * is.
     */
    public RestartPartView(Context context, IDeviceFunction listener) {
        super(context);
        this.iDeviceListener = listener;

        LayoutInflater.from(context).inflate(R.layout.framelayout_restart,this);

        initListener();
    }

    private void initListener() {
        this.findViewById(R.id.btnSet).setOnClickListener(view -> {
            // A card built without a listener ignores the click.
            if(iDeviceListener != null){
                iDeviceListener.gotoRestartPage(getContext());
            }
        });
    }
}
