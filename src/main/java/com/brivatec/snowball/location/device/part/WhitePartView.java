/*
 * A settings card that only displays the framelayout_white layout.
 */
package com.brivatec.snowball.location.device.part;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.location.device.IDeviceFunction;

public class WhitePartView extends FrameLayout {
    private IDeviceFunction iDeviceListener;
    public WhitePartView(Context context) {
        super(context);
    }


    /**
     * The listener is stored, but no click handler is attached.
     */
    public WhitePartView(Context context, IDeviceFunction listener) {
        super(context);
        this.iDeviceListener = listener;

        LayoutInflater.from(context).inflate(R.layout.framelayout_white,this);
    }
}
