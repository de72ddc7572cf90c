// Stand-in for material-calendarview's OnRangeSelectedListener (com.prolificinteractive): told
// every day of a range the user picked, first to last.
package com.prolificinteractive.materialcalendarview;

import java.util.List;

public interface OnRangeSelectedListener {
    void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates);
}
