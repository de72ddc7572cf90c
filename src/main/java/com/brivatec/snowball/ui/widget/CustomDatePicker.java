package com.brivatec.snowball.ui.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date (and optionally time) picker limited to [startDate, endDate], both "yyyy-MM-dd HH:mm".
 * The handler gets the pick as "yyyy-MM-dd HH:mm", or "yyyy-MM-dd" / "yyyy-MM" when the time /
 * day are not shown.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time, Calendar select);
    }

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private boolean showTime = true;
    private boolean showDay = true;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        parse(startDate, start);
        parse(endDate, end);
    }

    public void showSpecificTime(boolean show) {
        showTime = show;
    }

    /** Same as showSpecificTime: false leaves hour and minute out. */
    public void showSpecificMTime(boolean show) {
        showSpecificTime(show);
    }

    public void showSpecificDay(boolean show) {
        showDay = show;
    }

    public void setIsLoop(boolean loop) {
    }

    public void show(String time) {
        show(time, false);
    }

    public void show(String time, boolean dateOnly) {
        final Calendar select = Calendar.getInstance();
        final boolean withTime = showTime && !dateOnly;
        parse(time, select);
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                select.set(year, month, dayOfMonth);
                if (withTime) {
                    new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            select.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            select.set(Calendar.MINUTE, minute);
                            deliver(select);
                        }
                    }, select.get(Calendar.HOUR_OF_DAY), select.get(Calendar.MINUTE), true).show();
                } else {
                    deliver(select, withTime);
                }
            }
        }, select.get(Calendar.YEAR), select.get(Calendar.MONTH), select.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        dialog.show();
    }

    private void deliver(Calendar select) {
        deliver(select, showTime);
    }

    private void deliver(Calendar select, boolean withTime) {
        String pattern = withTime ? "yyyy-MM-dd HH:mm" : showDay ? "yyyy-MM-dd" : "yyyy-MM";
        handler.handle(new SimpleDateFormat(pattern, Locale.CHINA).format(select.getTime()), select);
    }

    private static void parse(String text, Calendar into) {
        if (text == null) {
            return;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"}) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
                into.setTime(date);
                return;
            } catch (ParseException ignored) {
            }
        }
    }
}
