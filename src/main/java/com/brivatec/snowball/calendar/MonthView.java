/*
 * Draws one month as a seven-column grid of day numbers and turns taps into day selections.
 * setMonthParams is ignored unless its position matches the delegate's indexMonth. When it runs,
 * it builds monthData with one DayData per day from the date strings in hasDataList, finds the
 * weekday of the 1st and the row count, and invalidates. onLayout sizes the cells, and onDraw
 * paints greyed spill-over days from the previous and next months, today in blue, a rounded box on
 * the selected day and a dot on days with data; taps are mapped back to a day and passed to the
 * click listener, while the select listener is called from drawing. Drawing reads delegate, mToday
 * and monthData, so delegate must be set and setMonthParams called before the first draw.
 */
package com.brivatec.snowball.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.net.data.TrajectoryRecordListResult;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MonthView extends View {
    private static final int DEFAULT_WEEK_START = Calendar.SUNDAY;
    private static final int DAYS_IN_WEEK = 7;

    /**
     * Called from onDayClicked after a tap lifts on an enabled day; day holds the view's year and
     * month, the tapped day and the current time of day.
     */
    public interface OnDayClickListener {
        public void onDayClick(MonthView view, Calendar day);
    }

    /**
     * Called from drawDays when the selected day is painted, once per value of mReportedDay;
     * startDay and endDay are the raw enabledDayStart and enabledDayEnd from the last
     * setMonthParams.
     */
    public interface OnDaySelectListener {
        public void onDaySelect(MonthView view, Calendar day, int startDay, int endDay);
    }

    /**
     * One entry per day of the shown month, at index day - 1; initContent fills it only when
     * empty, so setMonthParams clears it first to force a rebuild.
     */
    public List<TrajectoryRecordListResult.DayData> monthData = new ArrayList<>();

    /**
     * Row count: 6 until initContent sets it to the rows the month needs; onMeasure multiplies it
     * by the desired day height.
     */
    private int MAX_WEEKS_IN_MONTH = 6;

    /**
     * Size inside the padding from the last onLayout; getDayAtLocation rejects touches outside it
     * and divides by the width to find the column.
     */
    private int mPaddedWidth;
    public int mPaddedHeight;

    private TextPaint mDayOfWeekPaint = new TextPaint();
    private Paint mDaySelectorPaint = new Paint();
    private Paint mDayWhitePaint = new Paint();
    private Paint mDayHighlightPaint = new Paint();
    private Paint mDayHighlightSelectorPaint = new Paint();
    private TextPaint mDayPaint = new TextPaint();
    private TextPaint mDayCirclePaint = new TextPaint();

    private int mDesiredDayOfWeekHeight = 0;
    private int mDesiredDayHeight = 0;
    private int mDesiredCellWidth = 0;
    private int mDesiredDaySelectorRadius = 0;

    private int mDaySelectorRadius;
    private int mDayHeight;
    private int mCellWidth;
    private int mEnabledDayStart = 1;
    private int mEnabledDayEnd = 31;
    /**
     * Width of the digit 8 in the day-of-week paint; it offsets the text baseline and the data dot
     * in drawDays.
     */
    private float oneTextWidth = 0;

    /**
     * Raw enabled range from the last initContent, forwarded unchanged to the select listener.
     */
    private int startDay;
    private int endDay;

    /**
     * Today as a DayData, built on the first initContent from the clock and kept afterwards;
     * drawDays dereferences it for every day.
     */
    private TrajectoryRecordListResult.DayData mToday = null;
    public int mMonth;
    public int mYear;
    private Calendar mCalendar;
    /**
     * 1-based selected day in the shown month, or -1 before any selection.
     */
    private int mActivatedDay = -1;
    public CalendarDelegate delegate;

    private int mDaysInMonth;

    private Bitmap mIconBitmap;

    /**
     * Calendar.DAY_OF_WEEK constant of the 1st of the month; with mWeekStart it gives
     * findDayOffset.
     */
    private int mDayOfWeekStart;

    private int mWeekStart = DEFAULT_WEEK_START;

    private final NumberFormat mDayFormatter;

    private OnDayClickListener mOnDayClickListener;
    private OnDaySelectListener mOnDaySelectListener;
    /**
     * Last day passed to the select listener; setMonthParams resets it to -1 so the next draw
     * reports again.
     */
    private int mReportedDay = -1;

    public MonthView(Context context) {
        this(context, null);
    }

    /**
     * The only constructor that sets delegate; the other two leave it null, and setMonthParams and
     * drawDays read it, so with those it has to be assigned through the public field first.
     */
    public MonthView(CalendarDelegate dele, Context context) {
        this(context, null);
        delegate = dele;
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Resources res = context.getResources();
        mDesiredDayOfWeekHeight = res.getDimensionPixelSize(R.dimen.date_picker_day_of_week_height);
        mDesiredDayHeight = res.getDimensionPixelSize(R.dimen.date_picker_day_height);
        mDesiredCellWidth = res.getDimensionPixelSize(R.dimen.date_picker_day_width);
        mDesiredDaySelectorRadius = res.getDimensionPixelSize(R.dimen.date_picker_day_selector_radius);

        // Sets up any standard paints that will be used
        initPaint(context.getResources());
        // initContent later pins mCalendar to the 1st of the shown month, keeping the current time
        // of day.
        mCalendar = Calendar.getInstance();
        mDayFormatter = NumberFormat.getIntegerInstance();
    }

    private void initPaint(Resources res) {
        final int monthTextSize = res.getDimensionPixelSize(R.dimen.date_picker_month_text_size);
        final int dayOfWeekTextSize = res.getDimensionPixelSize(R.dimen.date_picker_day_of_week_text_size);
        final int dayTextSize = res.getDimensionPixelSize(R.dimen.date_picker_day_text_size);

        mDayOfWeekPaint.setAntiAlias(true);
        mDayOfWeekPaint.setTextSize(dayOfWeekTextSize);
        mDayOfWeekPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        mDayOfWeekPaint.setTextAlign(Paint.Align.CENTER);
        mDayOfWeekPaint.setStyle(Paint.Style.FILL);
        // width of a single digit, used to offset the text and the dots
        oneTextWidth = mDayOfWeekPaint.measureText("8");

        mDaySelectorPaint.setAntiAlias(true);
        // The selected-day box and the dot on unselected data days share this blue.
        mDaySelectorPaint.setColor(Color.parseColor("#67ABE8"));
        mDaySelectorPaint.setStyle(Paint.Style.FILL);

        mDayWhitePaint.setAntiAlias(true);
        // Used for the dot drawn over the blue box of the selected day.
        mDayWhitePaint.setColor(Color.parseColor("#FFFFFF"));
        mDayWhitePaint.setStyle(Paint.Style.FILL);

        mDayHighlightPaint.setAntiAlias(true);
        mDayHighlightPaint.setStyle(Paint.Style.FILL);

        mDayHighlightSelectorPaint.setAntiAlias(true);
        mDayHighlightSelectorPaint.setStyle(Paint.Style.FILL);

        mDayPaint.setAntiAlias(true);
        mDayPaint.setTextSize(dayTextSize);
        mDayPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
        mDayPaint.setTextAlign(Paint.Align.CENTER);
        mDayPaint.setStyle(Paint.Style.FILL);

        mDayCirclePaint.setAntiAlias(true);
        mDayCirclePaint.setTextSize(dayTextSize);
        mDayCirclePaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        mDayCirclePaint.setTextAlign(Paint.Align.CENTER);
        mDayCirclePaint.setColor(Color.parseColor("#67ABE8"));
        mDayCirclePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for one desired day height per row and seven desired cell widths plus padding;
        // resolveSize then applies the parent's measure spec.
        final int preferredHeight = mDesiredDayHeight * MAX_WEEKS_IN_MONTH + getPaddingTop() + getPaddingBottom();
        final int preferredWidth = mDesiredCellWidth * DAYS_IN_WEEK + getPaddingStart() + getPaddingEnd();

        final int resolvedWidth = resolveSize(preferredWidth, widthMeasureSpec);
        final int resolvedHeight = resolveSize(preferredHeight, heightMeasureSpec);
        setMeasuredDimension(resolvedWidth, resolvedHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!changed) {
            return;
        }

        final int w = right - left;
        final int h = bottom - top;
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();
        final int paddedRight = w - paddingRight;
        final int paddedBottom = h - paddingBottom;
        final int paddedWidth = paddedRight - paddingLeft;
        final int paddedHeight = paddedBottom - paddingTop;
        // Layout values are recomputed when either padded dimension differs from the stored one.
        if (paddedWidth == mPaddedWidth && paddedHeight == mPaddedHeight) {
            return;
        }

        mPaddedWidth = paddedWidth;
        mPaddedHeight = paddedHeight;

        final int measuredPaddedHeight = getMeasuredHeight() - paddingTop - paddingBottom;
        // Rows scale by how far the granted padded height differs from the measured one: a desired
        // row of 40 px over 6 rows measures 240; if layout grants 200, scaleH is about 0.833 and
        // rows become 33 px.
        final float scaleH = paddedHeight / (float) measuredPaddedHeight;
        // The remainder of the division is left unused, e.g. a padded width of 703 px gives 100 px
        // cells.
        final int cellWidth = mPaddedWidth / DAYS_IN_WEEK;

        // Compute the largest day selector radius that's still smaller than
        // the largest cell size.
        final int dayHeight = (int) (mDesiredDayHeight * scaleH);

        mDayHeight = dayHeight;
        mCellWidth = cellWidth;

        // The radius is the smallest of half a cell plus the narrower side padding, half a row
        // plus the bottom padding, and the desired radius from resources.
        final int maxSelectorWidth = cellWidth / 2 + Math.min(paddingLeft, paddingRight);
        final int maxSelectorHeight = dayHeight / 2 + paddingBottom;
        int maxSelectorSize = Math.min(maxSelectorWidth, maxSelectorHeight);
        maxSelectorSize = Math.min(mDesiredDaySelectorRadius, maxSelectorSize);
        mDaySelectorRadius = maxSelectorSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();

        // Day drawing works in padded coordinates, so the canvas is shifted by the padding and
        // shifted back afterwards.
        canvas.translate(paddingLeft, paddingTop);
        drawDays(canvas);
        canvas.translate(-paddingLeft, -paddingTop);
    }

    private void drawDays(Canvas canvas) {
        final TextPaint p = mDayPaint;
        final int dayHeight = mDayHeight;
        final int cellWidth = mCellWidth;

        // Column of the 1st; it advances with each day and wraps to 0 at the end of each full row.
        int dayOffset = findDayOffset();

        // Vertical center within the cell
        int cY = (dayHeight) / 2;

        // Draw the last days of the previous month before the first day
        Calendar cal = Calendar.getInstance();
        // mCalendar sits on the 1st of the shown month, so a moment before it falls in the
        // previous month, whose length gives the grey numbers.
        cal.setTimeInMillis(mCalendar.getTimeInMillis() - 108000000L);
        int mDaysPreMonth = delegate.getDaysInMonth(cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
        // Fills the dayOffset leading cells of the first row with the previous month's last days:
        // with an offset of 2 and a 30-day previous month, i = 0 and 1 print 29 and 30.
        for (int i = 0; i < dayOffset; i++) {
            int offSet = cellWidth * i + cellWidth / 2;
            p.setColor(getContext().getResources().getColor(R.color.calendar_pre));
            canvas.drawText(mDayFormatter.format(mDaysPreMonth - dayOffset + i + 1), offSet, cY + oneTextWidth / 2, p);
        }

        // Rows used so far; after the loop it equals the number of rows the month occupies.
        int lines = 1;
        for (int day = 1; day <= mDaysInMonth; day++) {
            int offSet = cellWidth * dayOffset + cellWidth / 2;

            // day numbers are 1-based
            final boolean isDayActivated = mActivatedDay == day;

            // draw background for the selected day
            if (isDayActivated) {
                Paint dayMonthPaint = mDaySelectorPaint;
                RectF dayMonthRectF = new RectF();
                dayMonthRectF.top = cY - dayHeight / 2;
                dayMonthRectF.bottom = cY + dayHeight / 2;
                // The box spans the full row height and is 40/46 of it wide, centered on the
                // column, with 10 dp corners: a 46 px row gives a 40 px wide box.
                dayMonthRectF.left = offSet - (dayMonthRectF.bottom - dayMonthRectF.top) / 46f * 40 / 2;
                dayMonthRectF.right = offSet + (dayMonthRectF.bottom - dayMonthRectF.top) / 46f * 40 / 2;
                canvas.drawRoundRect(dayMonthRectF, getContext().getResources().getDisplayMetrics().density * 10, getContext().getResources().getDisplayMetrics().density * 10, dayMonthPaint);

                // Fires from onDraw once per selection (a new day or new month params), not on
                // every redraw: each call reloads the list behind a loading box.
                if (mOnDaySelectListener != null && mReportedDay != day) {
                    mReportedDay = day;
                    Calendar date = Calendar.getInstance();
                    date.set(Calendar.YEAR, mYear);
                    date.set(Calendar.MONTH, mMonth);
                    date.set(Calendar.DAY_OF_MONTH, day);
                    mOnDaySelectListener.onDaySelect(this, date, startDay, endDay);
                }
            }

            // A day counts as today when its real year, month and day all equal mToday's.
            final boolean isDayToday = mToday.getRealYear() == monthData.get(day - 1).getRealYear()
                    && mToday.getRealMonth() == monthData.get(day - 1).getRealMonth()
                    && mToday.getRealDay() == monthData.get(day - 1).getRealDay();
            TrajectoryRecordListResult.DayData month = monthData.get(day - 1);
            int dayTextColor;
            if (isDayToday) {
                dayTextColor = Color.parseColor("#67ABE8");
            } else
                dayTextColor = Color.parseColor("#333333");
            // Checked after the today test, so a selected today turns white rather than blue and
            // stays visible on the blue box.
            if (isDayActivated) {
                dayTextColor = Color.parseColor("#FFFFFF");
            }
            p.setColor(dayTextColor);

            // The baseline sits half a digit width below the row center so the digits appear
            // roughly centered.
            canvas.drawText(mDayFormatter.format(day), offSet, cY + oneTextWidth / 2, p);

            // The dot sits up and to the right of the number: one digit width plus 2.5 dp right of
            // the column center, 1.5 digit widths above the row center, radius 2.5 dp; white on
            // the selected box, blue elsewhere.
            if (month.isHas()) {
                if (isDayActivated) {
                    canvas.drawCircle((float) (offSet + oneTextWidth + 2.5 * getContext().getResources().getDisplayMetrics().density), cY
                                    - oneTextWidth / 2 * 3, (float) (2.5 * getContext().getResources().getDisplayMetrics().density),
                            mDayWhitePaint);
                } else
                    canvas.drawCircle((float) (offSet + oneTextWidth + 2.5 * getContext().getResources().getDisplayMetrics().density), cY
                                    - oneTextWidth / 2 * 3, (float) (2.5 * getContext().getResources().getDisplayMetrics().density),
                            mDaySelectorPaint);
            }

            dayOffset++;
            // The wrap is skipped after the last day, so a month ending in the last column leaves
            // dayOffset at 7 and lines unchanged, and the trailing fill below then draws nothing.
            if (day != mDaysInMonth && dayOffset == DAYS_IN_WEEK) {
                dayOffset = 0;
                cY += dayHeight;
                lines++;
            }
        }

        // Cells used through the last day; any left in the final row get next month's days from 1.
        // Example: offset 2 and 30 days use 32 of 35 cells, so 1, 2 and 3 fill columns 4 to 6.
        int nowDays = findDayOffset() + mDaysInMonth;
        if (nowDays < lines * DAYS_IN_WEEK) {
            int nums = lines * DAYS_IN_WEEK - nowDays;
            for (int i = 0; i < nums; i++) {
                final int offSet = cellWidth * dayOffset + cellWidth / 2;
                p.setColor(getContext().getResources().getColor(R.color.calendar_pre));
                canvas.drawText(mDayFormatter.format(i + 1), offSet, cY + oneTextWidth / 2, p);
                dayOffset++;
            }
        }

    }

    /**
     * Calculates the day offset of the first day of the month.
     *
     * @return The day offset, relative to the week start.
     */
    private int findDayOffset() {
        // Difference of two DAY_OF_WEEK constants wrapped into 0..6: a Tuesday 1st (3) with a
        // Sunday start (1) gives 2; a Sunday 1st (1) with a Monday start (2) gives -1 + 7 = 6.
        final int offset = mDayOfWeekStart - mWeekStart;
        if (mDayOfWeekStart < mWeekStart) {
            return offset + DAYS_IN_WEEK;
        }

        return offset;
    }

    /**
     * Returns whether the specified day is enabled.
     *
     * @param day the day to test
     * @return {@code true} if the day is enabled, {@code false} otherwise
     */
    private boolean isDayEnabled(int day) {
        // The bounds come from initContent; onDayClicked ignores taps on days outside them.
        return day >= mEnabledDayStart && day <= mEnabledDayEnd;
    }

    /**
     * Returns whether the specified month is valid.
     *
     * @param month the month to test
     * @return {@code true} if the month is valid, {@code false} otherwise
     */
    private static boolean isValidMonth(int month) {
        return month >= Calendar.JANUARY && month <= Calendar.DECEMBER;
    }

    /**
     * Returns whether the specified day of week is valid.
     *
     * @param dayOfWeek the day of week to test
     * @return {@code true} if the day is valid, {@code false} otherwise
     */
    private static boolean isValidDayOfWeek(int dayOfWeek) {
        return dayOfWeek >= Calendar.SUNDAY && dayOfWeek <= Calendar.SATURDAY;
    }

    /**
     * Returns whether the specified day of this month lies before today.
     *
     * @param day the day to test
     * @return {@code true} if the day is before today, {@code false}
     * otherwise
     */
    private boolean isPreToday(int day) {
        if (mToday == null) {
            return false;
        }

        // mMonth is 0-based and is compared with getRealMonth minus one: with mMonth 1 and a real
        // month of 3 for today, 1 < 2 and every day counts as before today; in today's month only
        // days below today's real day do.
        if (mYear < mToday.getRealYear()) {
            return true;
        } else if (mYear == mToday.getRealYear() && mMonth < mToday.getRealMonth() - 1) {
            return true;
        } else if (mYear == mToday.getRealYear() && mMonth == mToday.getRealMonth() - 1 && day < mToday.getRealDay()) {
            return true;
        }
        return false;
    }

    public void setMonthParams(ArrayList<String> hasDataList, Calendar selectedDay, int month, int year, int weekStart, int enabledDayStart, int enabledDayEnd, int position) {
        // Calls for any position other than the delegate's indexMonth return without changing
        // anything.
        if (position != delegate.indexMonth) {
            return;
        }
        // Clearing forces initContent to rebuild monthData, and resetting mReportedDay lets the
        // select listener fire again on the next draw.
        monthData.clear();
        mReportedDay = -1;
        initContent(hasDataList, selectedDay, month, year, weekStart, enabledDayStart, enabledDayEnd);
    }

    private void initContent(ArrayList<String> hasDataList, Calendar selectedDay, int month, int year, int weekStart, int enabledDayStart, int enabledDayEnd) {
        // startDay and endDay keep the raw arguments; the copies used by isDayEnabled are set
        // further down.
        startDay = enabledDayStart;
        endDay = enabledDayEnd;
        mDaysInMonth = delegate.getDaysInMonth(month, year);
        // Each entry gets its date as a yyyy-MM-dd string and whether that exact string is in
        // hasDataList, so list entries must use the same pattern and zero padding to mark a day.
        if (monthData.size() == 0) {
            for (int i = 1; i <= mDaysInMonth; i++) {
                Calendar d = Calendar.getInstance();
                d.set(Calendar.YEAR, year);
                d.set(Calendar.MONTH, month);
                d.set(Calendar.DAY_OF_MONTH, i);
                monthData.add(new TrajectoryRecordListResult.DayData(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                        .format(new Date(d.getTimeInMillis())), hasDataList.contains(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(d.getTimeInMillis())))));
            }
        }

        // Calendar.MONTH is 0-based, hence getRealMonth minus one; a match stores the 1-based day
        // in both delegate.clickIndexMonth and mActivatedDay, and with no match both keep their
        // earlier values.
        for (int i = 0; i < monthData.size(); i++) {
            if (selectedDay.get(Calendar.YEAR) == monthData.get(i).getRealYear() && selectedDay.get(Calendar.MONTH) == monthData.get(i).getRealMonth() - 1
                    && selectedDay.get(Calendar.DATE) == monthData.get(i).getRealDay()) {
                delegate.clickIndexMonth = i + 1;
                mActivatedDay = delegate.clickIndexMonth;
            }
        }
        // An out-of-range month leaves mMonth as it was.
        if (isValidMonth(month)) {
            mMonth = month;
        }
        mYear = year;
        // Pinning mCalendar to the 1st lets DAY_OF_WEEK give the weekday the month starts on.
        mCalendar.set(Calendar.MONTH, mMonth);
        mCalendar.set(Calendar.YEAR, mYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mDayOfWeekStart = mCalendar.get(Calendar.DAY_OF_WEEK);

        // Falls back to the calendar's locale first day of week when weekStart is not a Calendar
        // weekday constant.
        if (isValidDayOfWeek(weekStart)) {
            mWeekStart = weekStart;
        } else {
            mWeekStart = mCalendar.getFirstDayOfWeek();
        }

        // Built only on the first call, so mToday keeps that call's date for the life of the view.
        if (mToday == null) {
            mToday = new TrajectoryRecordListResult.DayData(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Calendar.getInstance().getTimeInMillis())),
                    hasDataList.contains(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Calendar.getInstance().getTimeInMillis()))));
        }

        mEnabledDayStart = MathUtils.constrain(enabledDayStart, 1, mDaysInMonth);
        mEnabledDayEnd = MathUtils.constrain(enabledDayEnd, mEnabledDayStart, mDaysInMonth);

        // Figure out how many weeks we need to draw
        MAX_WEEKS_IN_MONTH = (findDayOffset() + mDaysInMonth + DAYS_IN_WEEK - 1) / DAYS_IN_WEEK;

        // Schedules onDraw, where the selected day is painted and reported to the select listener.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Offset x/y by half pixel to get correct touch location
        final int x = (int) (event.getX() + 0.5f);
        final int y = (int) (event.getY() + 0.5f);

        switch (event.getAction()) {
            // Only handle the gesture if it began on a day of this month.
            case MotionEvent.ACTION_DOWN:
                final int touchedItem = getDayAtLocation(x, y);
                // Returning false stops the view from receiving the rest of the gesture, so
                // presses on grey spill-over cells or the padding are ignored.
                return touchedItem >= 0;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                // The day is taken where the finger lifts; a lift outside the month gives -1,
                // which onDayClicked rejects.
                final int clickedDay = getDayAtLocation(x, y);
                onDayClicked(clickedDay);
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                return true;
            default:
        }
        return true;
    }

    /**
     * A valid, enabled day returns true even with no click listener, but the selection and
     * delegate.clickIndexMonth change only when a listener is set; date keeps the current time of
     * day.
     */
    private boolean onDayClicked(int day) {
        if (isValidDayOfMonth(day) && isDayEnabled(day)) {
            if (mOnDayClickListener != null) {
                final Calendar date = Calendar.getInstance();
                date.set(mYear, mMonth, day);
                mActivatedDay = day;
                delegate.clickIndexMonth = day;
                mOnDayClickListener.onDayClick(this, date);
                invalidate();
            }

            return true;
        }

        return false;
    }

    /**
     * Calculates the day at the given position. Returns the day or -1 if the
     * position wasn't in a day.
     *
     * @param x The x position of the touch event
     * @param y The y position of the touch event
     * @return The day number, or -1 if the position wasn't in a day
     */
    private int getDayAtLocation(int x, int y) {
        final int paddedX = x - getPaddingLeft();
        if (paddedX < 0 || paddedX >= mPaddedWidth) {
            return -1;
        }

        final int paddedY = y - getPaddingTop();
        if (paddedY < 0 || paddedY >= mPaddedHeight) {
            return -1;
        }

        // Row comes from the row height and column from scaling x into 0..6; the cell index minus
        // the first-row offset gives the day. Example: offset 2, width 700, row height 40 and a
        // touch at 250, 90 give column 2, row 2, index 16, day 15.
        final int row = paddedY / mDayHeight;
        final int column = paddedX * DAYS_IN_WEEK / mPaddedWidth;
        final int index = row * DAYS_IN_WEEK + column;
        final int day = index + 1 - findDayOffset();
        // Cells before the 1st give day 0 or less and trailing cells exceed mDaysInMonth, so both
        // map to -1.
        if (!isValidDayOfMonth(day)) {
            return -1;
        }

        return day;
    }


    /**
     * Returns whether the specified day is contained within the valid range for
     * this month.
     *
     * @param day the day to test
     * @return {@code true} if the day is contained within the valid range for
     * this month
     */
    private boolean isValidDayOfMonth(int day) {
        return day >= 1 && day <= mDaysInMonth;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        mOnDayClickListener = listener;
    }

    /**
     * The listener set here is called from drawDays when a selected day is painted, not from touch
     * handling.
     */
    public void setmOnDaySelectListener(OnDaySelectListener mOnDaySelectListener) {
        this.mOnDaySelectListener = mOnDaySelectListener;
    }
}
