package com.brivatec.snowball.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The ski-record calendar: a week row (closed) or the month pages in their CalendarWrap (open).
 */
public class CalendarLayout extends LinearLayout {

    private CalendarDelegate delegate;
    private IShowWeekListener showWeekListener;

    public interface IShowWeekListener {
        void onShow(boolean isShow);
    }

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setup(CalendarDelegate delegate) {
        this.delegate = delegate;
    }

    public void setShowWeekListener(IShowWeekListener listener) {
        showWeekListener = listener;
    }

    /** Shows the state the delegate holds: the week row when closed, the month otherwise. */
    public void initStatus() {
        showWeek(delegate != null && delegate.isClose);
    }

    public void expand() {
        showWeek(false);
    }

    public void shrink() {
        showWeek(true);
    }

    private void showWeek(boolean week) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean month = child instanceof CalendarWrap;
            child.setVisibility(month != week ? VISIBLE : GONE);
        }
        if (showWeekListener != null) showWeekListener.onShow(week);
    }
}
