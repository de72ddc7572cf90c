/*
 * Decorates days of a MaterialCalendarView: the calendar asks shouldDecorate for each day and
 * applies decorate to the days it accepts, here giving the two stored endpoint days a solid
 * selection colour.
 */
package com.brivatec.snowball.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.HashSet;

/**
 * Marks the first and the last day of a selected range with their own selection background.
 */
public class RangeDayDecorator implements DayViewDecorator {

    private final HashSet<CalendarDay> list = new HashSet<>();
    private final Drawable drawable;

    public RangeDayDecorator(Context context) {
        drawable = new ColorDrawable(Color.parseColor("#67ABE8"));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return list.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }

    /**
     * Replaces any earlier pair; when first equals last the set keeps one day, so a one-day range
     * decorates a single cell.
     */
    public void addFirstAndLast(CalendarDay first, CalendarDay last) {
        list.clear();
        list.add(first);
        list.add(last);
    }
}
