/*
 * Provides the date arithmetic behind paged month and week calendars: it converts months and weeks
 * to and from page positions, builds seven-day lists, and sizes month grids. Month positions count
 * 12 per year from DEFAULT_START_YEAR. Week positions count whole weeks from the week that holds
 * mMinDate. Both week methods pad the span between two dates with getWeekViewStartDiff and
 * getWeekViewEndDiff so that it covers full weeks before dividing by 7. Most new Calendar objects
 * come from Calendar.getInstance with only year, month and day set, so they keep the current time
 * of day.
 */
package com.brivatec.snowball.calendar;

import android.content.Context;
import android.content.res.Resources;

import com.project.snowballs.snowballs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarDelegate {


    public interface OnViewChangeListener {

        /**
         * 视图发生改变时调用
         */
        void onViewChange(boolean isUp);

    }

    OnViewChangeListener mViewChangeListener;
    /**
     * 86,400,000 ms. The day-stepping and day-counting code adds or subtracts multiples of this
     * value from epoch millis instead of calling Calendar.add, and day counts truncate by dividing
     * by it.
     */
    private final long ONE_DAY = 24 * 60 * 60 * 1000;

    //点击的位置 月
    public int clickIndexMonth = -1;

    //点击的位置 周
    public int clickIndexWeek = -1;

    public int indexWeek = -1;

    public int indexMonth = -1;

    public Calendar mSelectDate;
    public int mSelectIndex;

    public Calendar selectDateInMonth=Calendar.getInstance();
    public Calendar selectDateInWeek=Calendar.getInstance();

    public boolean touchMonth = true;

    public boolean touchWeek = true;

    public boolean isClose = false;

    private int mCalendarItemHeight;
    public Calendar mMinDate=Calendar.getInstance();
    public Calendar mMaxDate=Calendar.getInstance();
    /**
     * Together with DEFAULT_END_YEAR, this is read by the month-rank methods on every call, but
     * the constructor copies it into mMinDate and mMaxDate only once.
     */
    public int DEFAULT_START_YEAR = 1900;
    public int DEFAULT_END_YEAR = 2100;

    public int getCalendarItemHeight() {
        return mCalendarItemHeight;
    }

    /**
     * Counts 12 months for each year from DEFAULT_START_YEAR up to but not including
     * DEFAULT_END_YEAR: (2100 - 1900) * 12 = 2400.
     */
    public int getAllMonthRank(){
        return (DEFAULT_END_YEAR-DEFAULT_START_YEAR)*12;
    }

    /**
     * Uses the zero-based Calendar month. March 2024 gives (2024 - 1900) * 12 + 2 = 1490, and
     * getMonthByLocation reverses the mapping.
     */
    public int getLocationCurrentMonth(Calendar current){
        int year=current.get(Calendar.YEAR);
        int month=current.get(Calendar.MONTH);
        int rank=(year-DEFAULT_START_YEAR)*12+month;
        return rank;
    }

    /**
     * Returns a zero-based, Sunday-first week index relative to mMinDate. If mMinDate is a Sunday,
     * a date 6 days later gives (0 + 0 + 6) / 7 = 0. A date 7 days later, also a Sunday, gives (0
     * + 6 + 7) / 7 = 1.
     */
    public int getLocationCurrentWeek(Calendar current){
        Calendar minCur = Calendar.getInstance();
        minCur.set(mMinDate.get(Calendar.YEAR),mMinDate.get(Calendar.MONTH),mMinDate.get(Calendar.DAY_OF_MONTH));
        long before=minCur.getTimeInMillis();
        int diffBefore=getWeekViewStartDiff(mMinDate.get(Calendar.YEAR),mMinDate.get(Calendar.MONTH),mMinDate.get(Calendar.DAY_OF_MONTH),1);

        long after=current.getTimeInMillis();
        int diffAfter=getWeekViewEndDiff(current.get(Calendar.YEAR),current.get(Calendar.MONTH),current.get(Calendar.DAY_OF_MONTH),1);

        long daysCount=(after-before)/ONE_DAY;
        int rank=(diffBefore+diffAfter+(int)daysCount )/7;
        return rank;
    }

    /**
     * Here rank is one-based: it steps (rank - 1) weeks forward from the min date and then back to
     * the start of that week. For example, rank 1 with weekStart 1 returns the Sunday on or before
     * the min date.
     */
    public Calendar getFirstCalendarStartWithMinCalendar(int minYear,int minMonth,int minDay,int rank,int weekStart){
        Calendar minCur = Calendar.getInstance();
        minCur.set(minYear,minMonth,minDay);
        long before=minCur.getTimeInMillis();
        long dayRank=(rank-1)*7*ONE_DAY;
        long daysCount= before+dayRank;
        minCur.setTimeInMillis(daysCount);
        int diffBefore=getWeekViewStartDiff(minCur.get(Calendar.YEAR),minCur.get(Calendar.MONTH),minCur.get(Calendar.DAY_OF_MONTH),weekStart);
        daysCount-=diffBefore*ONE_DAY;
        minCur.setTimeInMillis(daysCount);
        return minCur;
    }

    //返回一週有序列表
    public List<Calendar> initCalendarForWeekView(Calendar calendar,int weekStart) {

        long epaseDaysFirstTemp=calendar.getTimeInMillis();

        List<Calendar> mItems=new ArrayList<>();

        calendar.setTimeInMillis(epaseDaysFirstTemp);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        mCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        mCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        mItems.add(mCalendar);

        for( int i=1;i<=6;i++)
        {
            long epaseDays=epaseDaysFirstTemp+ONE_DAY*i;
            calendar.setTimeInMillis(epaseDays);

            Calendar mCalendar2 = Calendar.getInstance();
            mCalendar2.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            mCalendar2.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            mCalendar2.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

            mItems.add(mCalendar2);

        }
        return mItems;
    }

    //返回月
    public int[] getMonthByLocation(int location) {
        int year=location/12;
        int month=location%12;
        Calendar currCalendar = Calendar.getInstance();
        currCalendar.set(DEFAULT_START_YEAR+year, month,1);

        int curYear = currCalendar.get(Calendar.YEAR);
        int curMonth = currCalendar.get(Calendar.MONTH);
        int curDate=currCalendar.get(Calendar.DAY_OF_MONTH);

        int days=getDaysInMonth(curMonth,curYear);

        return new int[]{curYear,curMonth,curDate,days};
    }

    /**
     * Takes zero-based Calendar month constants and uses the Gregorian leap rule, so 1900 gives 28
     * and 2000 gives 29. Any other month value throws.
     */
    public int getDaysInMonth(int month, int year) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                return ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) ? 29 : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    /**
     * Counts the Sunday-first rows from the week of mMinDate through the week of mMaxDate. The +1
     * counts the end day itself. For example, a Sunday minimum and the Saturday of the same week
     * give (0 + 0 + 7) / 7 = 1.
     */
    public int getWeekCountBetweenBothCalendar() {
        Calendar mCalendarBegin = Calendar.getInstance();
        mCalendarBegin.set(mMinDate.get(Calendar.YEAR),mMinDate.get(Calendar.MONTH),mMinDate.get(Calendar.DAY_OF_MONTH));
        long before=mCalendarBegin.getTimeInMillis();
        int diffBefore=getWeekViewStartDiff(mMinDate.get(Calendar.YEAR),mMinDate.get(Calendar.MONTH),mMinDate.get(Calendar.DAY_OF_MONTH),1);

        mCalendarBegin.set(mMaxDate.get(Calendar.YEAR),mMaxDate.get(Calendar.MONTH),mMaxDate.get(Calendar.DAY_OF_MONTH));
        long after=mCalendarBegin.getTimeInMillis();
        int diffAfter=getWeekViewEndDiff(mMaxDate.get(Calendar.YEAR),mMaxDate.get(Calendar.MONTH),mMaxDate.get(Calendar.DAY_OF_MONTH),1);

        long daysCount=(after-before)/ONE_DAY +1;
        int realCount=(diffBefore+diffAfter+(int)daysCount )/7;

        return realCount;
    }

    /**
     * Returns the number of days between the week's first day and the given date. With 1, the week
     * starts on Sunday (Saturday gives 6). With 2, it starts on Monday (Sunday gives 6, Monday 0).
     * Any other value starts it on Saturday (Saturday gives 0, Sunday 1).
     */
    private static int getWeekViewStartDiff(int year,int month, int day,int startWeekDay) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(year, month, day);
        int weekStart = mCalendar.get(Calendar.DAY_OF_WEEK);
        if (startWeekDay == 1) {
            return weekStart - 1;
        } else if (startWeekDay == 2) {
            return weekStart == 1 ? 6 : weekStart - startWeekDay;
        } else {
            return weekStart == 7 ? 0 : weekStart;
        }
    }

    /**
     * Returns the number of days from the date to the last day of its week, with the same
     * startWeekDay choices. With 1, Saturday gives 0 and Sunday 6. With 2, Sunday gives 0 and
     * Monday 6. Otherwise Friday gives 0 and Saturday 6.
     */
    private static int getWeekViewEndDiff(int year,int month, int day,int startWeekDay) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        int weekEnd = mCalendar.get(Calendar.DAY_OF_WEEK);
        if (startWeekDay == 1) {
            return 7 - weekEnd;
        } else if (startWeekDay == 2) {
            return weekEnd == 1 ? 0 : 7 - weekEnd + 1;
        } else {
            return weekEnd == 7 ? 6 : 7 - weekEnd - 1;
        }
    }

    /**
     * Returns the number of blank cells before day 1 of selectDate's month, using the same
     * week-start rules as getWeekViewStartDiff.
     */
    public int getMonthViewStartDiff(Calendar selectDate, int startWeekNumber) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, selectDate.get(Calendar.YEAR));
        mCalendar.set(Calendar.MONTH, selectDate.get(Calendar.MONTH));
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);

        int weekStart = mCalendar.get(Calendar.DAY_OF_WEEK);
        if (startWeekNumber == 1) {
            return weekStart - 1;
        } else if (startWeekNumber == 2) {
            return weekStart == 1 ? 6 : weekStart - startWeekNumber;
        } else {
            return weekStart == 7 ? 0 : weekStart;
        }
    }

    /**
     * Rows are always counted Sunday-first: a month starting on Wednesday with 31 days gives (3 +
     * 31 + 6) / 7 = 5 rows times the item height.
     */
    public int getMonthViewHeight(int year,int month){
        int mDayOfWeekStart;
        int mYear = year;
        int mMonth = month;
        int mNumWeeks=0;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.MONTH,month);
        mCalendar.set(Calendar.YEAR,year);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mDayOfWeekStart=mCalendar.get(Calendar.DAY_OF_WEEK);
        int offset = mDayOfWeekStart - Calendar.SUNDAY;
        if (mDayOfWeekStart < Calendar.SUNDAY) {
            offset += 7;
        }
        mNumWeeks = (offset + getDaysInMonth(mMonth, mYear) + 6) / 7;
        return  mNumWeeks * mCalendarItemHeight ;
    }

    /**
     * Returns the one-based grid row of the date within its month. For a Sunday-first month that
     * starts on Wednesday (offset 3), day 4 gives (4 + 3 - 1) / 7 + 1 = 1, and day 5 gives 7 / 7 +
     * 1 = 2.
     */
    public int getWeekFromDayInMonth(Calendar selectDate, int startWeekNumber) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, selectDate.get(Calendar.YEAR));
        mCalendar.set(Calendar.MONTH, selectDate.get(Calendar.MONTH));
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);

        int offset = getMonthViewStartDiff(selectDate,startWeekNumber);

        return (selectDate.get(Calendar.DAY_OF_MONTH) + offset - 1) / 7 +1;
    }



    // Moves the given calendar back by one day and returns a copy of that date
    public Calendar getPreCalendar(Calendar calendar) {
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

        long currMills=calendar.getTimeInMillis();
        long preMills = currMills - ONE_DAY;

        calendar.setTimeInMillis(preMills);
        Calendar preCalendar = Calendar.getInstance();
        preCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        preCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        preCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

        return preCalendar;
    }
    /**
     * Works on a fresh calendar, so the argument is left unchanged. The result holds the next date
     * at the current time of day.
     */
    public Calendar getNextCalendar(Calendar calendar) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        mCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        mCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

        long currMills=mCalendar.getTimeInMillis();
        long nextMills = currMills + ONE_DAY;

        mCalendar.setTimeInMillis(nextMills);
        Calendar nextCalendar = Calendar.getInstance();
        nextCalendar.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
        nextCalendar.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH));
        nextCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.get(Calendar.DAY_OF_MONTH));

        return nextCalendar;

    }

    /**
     * Field initializers run before this body, so the default years are already set here. The
     * range runs from 1 January of DEFAULT_START_YEAR to 31 December of DEFAULT_END_YEAR, at the
     * current time of day.
     */
    public CalendarDelegate(Resources res) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(DEFAULT_START_YEAR, Calendar.JANUARY, 1);
        Long startMillis=startDate.getTimeInMillis();

        Calendar endDate = Calendar.getInstance();
        endDate.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31);
        Long endMillis= endDate.getTimeInMillis();

        mMinDate.setTimeInMillis(startMillis);
        mMaxDate.setTimeInMillis(endMillis);

        // Holds the pixel height of one day row, which getMonthViewHeight multiplies by the row
        // count.
        mCalendarItemHeight = res.getDimensionPixelSize(R.dimen.date_picker_day_height);
    }

    /**
     * Rounds to the nearest pixel. For example, 10 dp at density 2.625 gives (int) 26.75 = 26.
     */
    int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Appends to fr a single character for the DAY_OF_WEEK value, 1 for Sunday through 7 for
     * Saturday. The switch has no default case, so any other value returns an empty string.
     */
    public static String getCalendarWeekNum(String fr,Calendar c){
        String day="";
        switch (c.get(Calendar.DAY_OF_WEEK)){
            case 1:
                day   = fr+"日";
                break;
            case 2:
                day = fr+"一";
                break;
            case 3:
                day   = fr+"二";
                break;
            case 4:
                day   = fr+"三";
                break;
            case 5:
                day   = fr+"四";
                break;
            case 6:
                day   = fr+"五";
                break;
            case 7:
                day   = fr+"六";
                break;
        }
        return day;
    }
}
