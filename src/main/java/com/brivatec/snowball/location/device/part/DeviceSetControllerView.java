/*
 * Holds the ordered list of setting pages for one device profile and shows them one at a time in a
 * given container. The constructor registers three candidate profiles. setDevice picks one and
 * shows its first page, after which callers alternate hasNext and initDeviceFunction to advance.
 * currentIndex always points at the next page to show.
 */
package com.brivatec.snowball.location.device.part;

import android.content.Context;
import android.widget.FrameLayout;

import com.brivatec.snowball.location.device.Huawei28Device;
import com.brivatec.snowball.location.device.Huawei28PreDevice;
import com.brivatec.snowball.location.device.IDeviceFunction;
import com.brivatec.snowball.location.device.Vivo28Device;

import java.util.ArrayList;

public class DeviceSetControllerView {
    private FrameLayout container;
    private IDeviceFunction currentDevice;
    /**
     * Candidate order matters: setDevice keeps the last profile whose isAdmin accepts the device,
     * so a later entry overrides an earlier match.
     */
    private final ArrayList<IDeviceFunction> deviceList = new ArrayList<>();
    /**
     * Index of the next page to display. It is never reset, so one controller walks the pages only
     * once.
     */
    private int currentIndex = 0;

    private final Context context;

    public DeviceSetControllerView(FrameLayout container){
        this.context = container.getContext();
        this.container = container;
        deviceList.add(new Huawei28Device(this.context));
        deviceList.add(new Vivo28Device(this.context));
        deviceList.add(new Huawei28PreDevice(this.context));
    }

    /**
     *
     * @param deviceName 设备名称
     * @param isP9 是否p系统
     */
    public void setDevice(String deviceName, boolean isP9){
        // The loop does not stop at the first match; every matching profile replaces the previous
        // one.
        for(int i=0;i<deviceList.size();i++){
            if(deviceList.get(i).isAdmin(deviceName,isP9)){
                currentDevice = deviceList.get(i);
            }
        }
        // If no profile matches, nothing is shown.
        if(currentDevice != null){
            initDeviceFunction();
        }
    }

    public void initDeviceFunction(){
        // Showing a page replaces the previous one and post-increments the index. The page is
        // sized full width and 300 dp tall, which is 900 pixels at density 3.0.
        if(currentIndex<currentDevice.getStates().size()){
            container.removeAllViews();
            container.addView(currentDevice.getStates().get(currentIndex++),new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,(int) (300*context.getResources().getDisplayMetrics().density)));
            container.requestLayout();
            container.invalidate();
        }
    }

    public boolean hasNext(){
        // After setDevice shows page one of a three-page profile, this returns true twice and then
        // false.
        return currentIndex<currentDevice.getStates().size();
    }
}
