/*
 * Frame for the calendar's month pages whose height is set from code rather than measured from its
 * content.
 */
package com.brivatec.snowball.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the month pages at the height of the month shown.
 */
public class CalendarWrap extends FrameLayout {

    public CalendarWrap(Context context) {
        super(context);
    }

    public CalendarWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs layout params already set (the view added to a parent); reassigning them triggers a
     * new layout.
     */
    public void resetHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }
}
