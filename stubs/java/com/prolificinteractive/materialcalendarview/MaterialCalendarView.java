// Stand-in for material-calendarview 2.x's MaterialCalendarView (com.prolificinteractive; 2.x is
// not on Maven Central): a month page (title with previous/next buttons over a 7-column grid of
// days). Days outside the minimum/maximum dates can't be picked. In range mode the first tap
// picks a day and the second closes the range, every day between is selected and
// OnRangeSelectedListener told; a further tap starts over. Decorators restyle the cells they pick.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_RANGE = 3;

    private static final int SELECTED_COLOR = 0xFF8DCBE2;

    private final TextView title;
    private final LinearLayout grid;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final List<CalendarDay> selected = new ArrayList<>();
    private CalendarDay minimumDate;
    private CalendarDay maximumDate;
    private Calendar month;
    private CalendarDay rangeStart;
    private OnRangeSelectedListener onRangeSelectedListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("<");
        // Months change only through these two buttons; the library's calendar also pages between
        // months with a swipe.
        previous.setOnClickListener(v -> showMonth(-1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> showMonth(1));
        bar.addView(previous);
        bar.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(next);
        addView(bar);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        month = CalendarDay.from(Calendar.getInstance()).toCalendar();
        month.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    public State state() {
        return new State();
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay min = minimumDate;
        private CalendarDay max = maximumDate;

        public StateBuilder setMinimumDate(CalendarDay day) {
            min = day;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            max = day;
            return this;
        }

        public void commit() {
            minimumDate = min;
            maximumDate = max;
            if (min != null) {
                month = min.toCalendar();
                month.set(Calendar.DAY_OF_MONTH, 1);
            }
            render();
        }
    }

    /** Only range selection is offered here, the mode the callers ask for. */
    public void setSelectionMode(int mode) {
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        onRangeSelectedListener = listener;
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        title.setOnClickListener(listener);
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void invalidateDecorators() {
        render();
    }

    public void setDateSelected(CalendarDay day, boolean selected) {
        if (day == null) return;
        this.selected.remove(day);
        if (selected) this.selected.add(day);
        render();
    }

    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selected);
    }

    private void showMonth(int delta) {
        month.add(Calendar.MONTH, delta);
        render();
    }

    private boolean enabled(CalendarDay day) {
        return (minimumDate == null || day.compareTo(minimumDate) >= 0)
                && (maximumDate == null || day.compareTo(maximumDate) <= 0);
    }

    private void pick(CalendarDay day) {
        if (rangeStart == null) {
            rangeStart = day;
            selected.clear();
            selected.add(day);
        } else {
            CalendarDay first = rangeStart.compareTo(day) <= 0 ? rangeStart : day;
            CalendarDay last = first == day ? rangeStart : day;
            selected.clear();
            Calendar cursor = first.toCalendar();
            for (CalendarDay d = first; d.compareTo(last) <= 0; d = CalendarDay.from(cursor)) {
                selected.add(d);
                cursor.add(Calendar.DAY_OF_MONTH, 1);
            }
            rangeStart = null;
            if (onRangeSelectedListener != null) onRangeSelectedListener.onRangeSelected(this, getSelectedDates());
        }
        render();
    }

    private void render() {
        title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        grid.removeAllViews();
        Calendar cursor = (Calendar) month.clone();
        cursor.add(Calendar.DAY_OF_MONTH, -(cursor.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        // No row of weekday names sits above these weeks, unlike the library, which labels each
        // column.
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int weekday = 0; weekday < 7; weekday++) {
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
                if (cursor.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                    CalendarDay day = CalendarDay.from(cursor);
                    DayViewFacade facade = new DayViewFacade();
                    for (DayViewDecorator decorator : decorators) {
                        if (decorator.shouldDecorate(day)) decorator.decorate(facade);
                    }
                    SpannableString text = new SpannableString(String.valueOf(day.getDay()));
                    for (Object span : facade.spans) text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cell.setText(text);
                    boolean isSelected = selected.contains(day);
                    if (isSelected && facade.selection != null) {
                        cell.setBackground(facade.selection);
                    } else if (facade.background != null) {
                        cell.setBackground(facade.background);
                    } else if (isSelected) {
                        // A selected day with no selection drawable gets a flat square of one
                        // fixed color here; the library draws its own selection shape in the color
                        // given to setSelectionColor.
                        cell.setBackgroundColor(SELECTED_COLOR);
                    }
                    if (enabled(day)) {
                        cell.setOnClickListener(v -> pick(day));
                    } else {
                        cell.setTextColor(Color.LTGRAY);
                    }
                }
                row.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                cursor.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(row);
        }
    }
}
