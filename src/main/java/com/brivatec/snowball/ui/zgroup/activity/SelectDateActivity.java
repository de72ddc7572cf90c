/*
 * Shows a date-range calendar in a translucent activity, pre-selects the dates it is given, and on
 * confirmation posts the chosen days through LiveEventBus under SELECTDATE. onCreate reads the
 * extras, works out the earliest and latest selectable days, and configures the
 * MaterialCalendarView. onRangeSelected tells RangeDayDecorator where the current range begins and
 * ends. onClick either finishes or formats the selection into a SelectData and posts it, so
 * callers get the result by observing the SELECTDATE channel.
 */
package com.brivatec.snowball.ui.zgroup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.project.snowballs.snowballs.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;
import com.brivatec.snowball.ui.widget.RangeDayDecorator;
import com.brivatec.snowball.utils.DUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectDateActivity extends AppCompatActivity implements View.OnClickListener, OnRangeSelectedListener {
    public static final String SELECTDATE = "selectdate";
    private MaterialCalendarView widget;
    private RangeDayDecorator decorator;
    // 传进来已经选择的数据
    private List<CalendarDay> selectData;
    /**
     * Bounds read from the extras maxyear/maxmonth/maxday and minyear/minmonth/minday. start()
     * never puts these keys, so getInt returns 0 for them and onCreate falls back to bounds
     * derived from the current time.
     */
    private int maxYear, maxMonth, maxDay;
    private int minYear, minMonth, minDay;

    //  请注意 maxYear minYear  ==0  系统自己会根据当前时间去选择最大最小年份
    public static void start(Context context, ArrayList<CalendarDay> selectData) {
        Intent intent = new Intent(context, SelectDateActivity.class);
        Bundle bundleDate = new Bundle();
        // Only the pre-selected list is passed. If it is null, onCreate substitutes an empty list.
        bundleDate.putParcelableArrayList("select", selectData);
        intent.putExtras(bundleDate);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DUtils.convertActivityToTranslucent(this);
        decorator = new RangeDayDecorator(this);
        setContentView(R.layout.fragment_calendar);

        Bundle extras = getIntent().getExtras();
        selectData = extras.getParcelableArrayList("select");
        maxYear = extras.getInt("maxyear");
        maxMonth = extras.getInt("maxmonth");
        maxDay = extras.getInt("maxday");
        minYear = extras.getInt("minyear");
        minMonth = extras.getInt("minmonth");
        minDay = extras.getInt("minday");
        if (selectData == null) {
            selectData = new ArrayList<>();
        }

        widget = (MaterialCalendarView) findViewById(R.id.calendarView);
        widget.setOnRangeSelectedListener(this);
        widget.addDecorator(decorator);
        // Starts from today at 15:30 local time, which serves as the cut-off for the earliest
        // selectable day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 15);
        calendar.set(Calendar.MINUTE, 30);
        // 如果已经过了下午三点半  就去到明天哟
        if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
            // Adding 9 hours to 15:30 gives 00:30 of the next day, so after the cut-off the
            // minimum date becomes tomorrow. On the last day of a year this also moves the year
            // forward, which pushes the default maximum to the end of the year after.
            calendar.setTimeInMillis(calendar.getTimeInMillis() + 9 * 60 * 60 * 1000);
        }
        CalendarDay maxDate;
        // With no supplied maximum, the range ends on month 12, day 31 of the year after the
        // cut-off calendar's year.
        if (maxYear == 0)
            maxDate = CalendarDay.from(calendar.get(Calendar.YEAR) + 1, 12, 31);
        else
            maxDate = CalendarDay.from(maxYear, maxMonth, maxDay);

        CalendarDay minDate;
        // Calendar.MONTH is zero-based, hence the + 1 to match the 1 to 12 months used for the
        // maximum above.
        if (minYear == 0)
            minDate = CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        else
            minDate = CalendarDay.from(minYear, minMonth, minDay);

        widget.state()
                .edit()
                .setMinimumDate(minDate)
                .setMaximumDate(maxDate)
                .commit();

        //选择模式
        widget.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);

        widget.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(SelectDateActivity.this, R.string.today, Toast.LENGTH_SHORT).show();
            }
        });

        // Marks each passed-in date as selected, so a reopened picker shows the earlier choice.
        for (int i = 0; i < selectData.size(); i++) {
            widget.setDateSelected(selectData.get(i), true);
        }

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel closes without posting anything, so observers of SELECTDATE only hear about
        // confirmed selections.
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_ok) {
            // 记录当前选择了的日期
            selectData = widget.getSelectedDates();
            // An empty selection keeps the activity open and only shows a toast.
            if (selectData == null || selectData.size() == 0) {
                Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
                return;
            }
            StringBuilder strbuilder = new StringBuilder();
            StringBuilder strbuilder1 = new StringBuilder();
            for (int i = 0; i < selectData.size(); i++) {
                int year = selectData.get(i).getYear();
                int month = selectData.get(i).getMonth();
                int day = selectData.get(i).getDay();
                String stringyear = "";
                String strdate = "";
                //月
                if (month < 10) {
                    //日
                    if (day < 10) {
                        stringyear = new StringBuffer().append(month).append("月").append("0").append(day).append("日").toString();
                        strdate = new StringBuffer().append(year).append("-").append("0").append(month).append("-").append("0").append(day).toString();
                    } else {
                        stringyear = new StringBuffer().append(month).append("月").append(day).append("日").toString();
                        strdate = new StringBuffer().append(year).append("-").append("0").append(month).append("-").append(day).toString();
                    }
                } else {
                    //日
                    if (day < 10) {
                        stringyear =new StringBuffer().append(month).append("月").append("0").append(day).append("日").toString();
                        strdate = new StringBuffer().append(year).append("-").append(month).append("-").append("0").append(day).toString();
                    } else {
                        stringyear = new StringBuffer().append(month).append("月").append(day).append("日").toString();
                        strdate = new StringBuffer().append(year).append("-").append(month).append("-").append(day).toString();
                    }
                }
                strbuilder.append(stringyear);
                // Commas go only between entries, so a single day yields no separator.
                if (i != selectData.size() - 1) {
                    strbuilder.append(",");
                }
                strbuilder1.append(strdate);
                if (i != selectData.size() - 1) {
                    strbuilder1.append(",");
                }
            }
            finish();
            // The posted SelectData carries the selected list, the display string as day1 and the
            // dash string as day2.
            LiveEventBus.get().with(SELECTDATE).postValue(new SelectData(selectData, strbuilder.toString(),strbuilder1.toString()));
        }
    }

    /**
     * Receives the days of a newly picked range and gives the decorator the first and last of
     * them. Decorators are then redrawn so the range ends are restyled; an empty list leaves the
     * decorator unchanged.
     */
    @Override
    public void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates) {
        if (dates.size() > 0) {
            decorator.addFirstAndLast(dates.get(0), dates.get(dates.size() - 1));
            widget.invalidateDecorators();
        }
    }

    /**
     * Result sent over LiveEventBus: the selected days plus the two comma-joined strings built in
     * onClick.
     */
    public class SelectData {
        private List<CalendarDay> selectList;
        private String day1  ;
        private String day2;

        public SelectData( List<CalendarDay> list, String day1, String day2) {
            selectList = list;
            this.day1 = day1;
            this.day2 = day2;
        }



        public String getDay1() {
            return day1;
        }

        public void setDay1(String day1) {
            this.day1 = day1;
        }

        public String getDay2() {
            return day2;
        }

        public void setDay2(String day2) {
            this.day2 = day2;
        }

        public List<CalendarDay> getSelectList() {
            return selectList;
        }

        public void setSelectList(ArrayList<CalendarDay> selectList) {
            this.selectList = selectList;
        }
    }
}
