/*
 * A settings card that inflates framelayout_notify into itself. Its btnSet button sends the user
 * to the listener's notification page.
 */
package com.brivatec.snowball.location.device.part;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.location.device.IDeviceFunction;

public class NotifyPartView extends FrameLayout {
    private IDeviceFunction iDeviceListener;

    public NotifyPartView(Context context) {
        super(context);
    }

    /**
     * content must be non-null. An empty string keeps the layout's default text in
     * txtNotifyContent, and any other value replaces it.
     */
    public NotifyPartView(Context context, IDeviceFunction listener,String content) {
        super(context);
        this.iDeviceListener = listener;

        LayoutInflater.from(context).inflate(R.layout.framelayout_notify,this);

        if(!content.isEmpty()){
            TextView textView = (TextView)this.findViewById(R.id.txtNotifyContent);
            textView.setText(content);
        }
        initListener();
    }

    private void initListener() {
        this.findViewById(R.id.btnSet).setOnClickListener(view -> {
            // Cards made with the one-argument constructor have no listener, so the click is
            // ignored.
            if(iDeviceListener != null){
                iDeviceListener.gotoNotificationPage(getContext());
            }
        });
    }
}
