/*
 * Draws one row of week-day cells in seven equal columns and turns taps into day selections.
 * setWeekParams asks the CalendarDelegate for the week's Calendars, builds one CalendarData per
 * date into mItems, and marks the cell whose day of month matches the delegate's selected date.
 * onMeasure sizes the row from dimension resources, and onLayout derives cell width, row height
 * and selector radius from the padded size. onDraw paints each item with colors, a label and
 * markers chosen from its status and whether it falls before, on or after today. A tap maps to a
 * column, and a release on a filled column records it on the delegate and notifies the
 * OnDayClickListener.
 */
package com.brivatec.snowball.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.coachnet.CalendarResult;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekView extends View {
    /**
     * Column count. The cell width and the touch-to-column mapping both divide the padded width by
     * it.
     */
    private static final int DAYS_IN_WEEK = 7;

    //当周数据
    public List<CalendarResult.CalendarData> mItems = new ArrayList<>();
    private OnDayClickListener mOnDayClickListener;
    /**
     * The three desired sizes come from dimension resources. onMeasure uses them for the preferred
     * size, and onLayout uses them as the base for scaling and as the radius cap.
     */
    private final int mDesiredDayHeight;
    private final int mDesiredCellWidth;
    private final int mDesiredDaySelectorRadius;
    private CalendarDelegate delegate;
    private TextPaint mDayOfWeekPaint = new TextPaint();
    private TextPaint mDaySelectorPaint = new TextPaint();
    private int mPaddedWidth;
    private int mPaddedHeight;
    private int mDayHeight;
    private int mCellWidth;
    private int mDaySelectorRadius;
    /**
     * Column index of the selected cell, or -1. drawDays draws the selector circle behind this
     * column.
     */
    private int mActivatedDay = -1;
    /**
     * Column under the finger while a touch is in progress, and -1 once it ends or is cancelled.
     */
    private int mHighlightedDay = -1;
    private Paint mDayHighlightSelectorPaint;
    private Paint mDayHighlightPaint;
    private TextPaint mDayCirclePaint;
    private final NumberFormat mDayFormatter;
    private List<Calendar> weekDays = new ArrayList<>();
    /**
     * Built once from the system clock on the first setWeekParams call, with a 1-based month like
     * the items. It stays null until then, and drawDays reads it for every cell.
     */
    private CalendarResult.CalendarData mToday;
    /**
     * Width of one digit in the day paint, used to offset the sign-in icon from the cell center.
     */
    private float oneTextWidth = 0;

    public WeekView(Context context) {
        this(context, null);
    }

    /**
     * The delegate is assigned after the constructor chain runs. setWeekParams, initContent and
     * onDayClicked all read it.
     */
    public WeekView(CalendarDelegate dele,Context context) {
        this(context, null);
        delegate = dele;
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Resources res = context.getResources();
        mDesiredDayHeight = res.getDimensionPixelSize(R.dimen.date_picker_day_height);
        mDesiredCellWidth = res.getDimensionPixelSize(R.dimen.date_picker_day_width);
        mDesiredDaySelectorRadius = res.getDimensionPixelSize(R.dimen.date_picker_day_selector_radius);
        mDayFormatter = NumberFormat.getIntegerInstance();

        mDayHighlightPaint = new Paint();
        mDayHighlightSelectorPaint = new Paint();
        mDayCirclePaint = new TextPaint();

        // Paints are configured before any drawing. The digit width measured here depends on the
        // text size set in initPaint.
        initPaint(context.getResources());

        //初始化标记
        Bitmap srcBit = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_signed);
        Matrix matrix = new Matrix();
        //缩放到8dip
        matrix.postScale(8 * getResources().getDisplayMetrics().density / srcBit.getWidth(),
                8 * getResources().getDisplayMetrics().density / srcBit.getWidth());
        // The matrix scales both axes by 8 * density / source width, so the icon becomes 8dp wide
        // and keeps its aspect ratio. For example, density 2 and a 48px source give a factor of
        // 16/48, so the result is 16px wide. Filtering is on for smoother scaling.
        mIconBitmap = Bitmap.createBitmap(srcBit, 0, 0, srcBit.getWidth(),
                srcBit.getHeight(), matrix, true);
    }

    /**
     * Set once in the constructor and drawn for every item whose isSignIn() returns 1.
     */
    private Bitmap mIconBitmap;

    private void initPaint(Resources res) {
        final int dayOfWeekTextSize = res.getDimensionPixelSize(R.dimen.date_picker_day_of_week_text_size);
        final int dayTextSize = res.getDimensionPixelSize(R.dimen.date_picker_day_text_size);

        mDayOfWeekPaint.setAntiAlias(true);
        mDayOfWeekPaint.setTextSize(dayOfWeekTextSize);
        mDayOfWeekPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        mDayOfWeekPaint.setTextAlign(Paint.Align.CENTER);
        mDayOfWeekPaint.setStyle(Paint.Style.FILL);

        // Measured after the text size is set, because the width depends on it.
        oneTextWidth = mDayOfWeekPaint.measureText("8");

        mDaySelectorPaint.setAntiAlias(true);
        // Fill for the circle behind the activated column.
        mDaySelectorPaint.setColor(Color.parseColor("#F0F6FD"));
        mDaySelectorPaint.setStyle(Paint.Style.FILL);

        mDayHighlightPaint.setAntiAlias(true);
        mDayHighlightPaint.setStyle(Paint.Style.FILL);

        mDayHighlightSelectorPaint.setAntiAlias(true);
        mDayHighlightSelectorPaint.setStyle(Paint.Style.FILL);

        mDayCirclePaint.setAntiAlias(true);
        mDayCirclePaint.setTextSize(dayTextSize);
        mDayCirclePaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        mDayCirclePaint.setTextAlign(Paint.Align.CENTER);
        // drawDays uses this paint only for the 5px dot marker, never for text.
        mDayCirclePaint.setColor(Color.parseColor("#FF0000"));
        mDayCirclePaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is one row high and seven cells wide, plus padding. resolveSize then
        // clamps it to the parent's spec. For example, a 48px cell gives 336px plus the start and
        // end padding.
        final int preferredHeight = mDesiredDayHeight + getPaddingTop() + getPaddingBottom();
        final int preferredWidth = mDesiredCellWidth * DAYS_IN_WEEK + getPaddingStart() + getPaddingEnd();

        final int resolvedWidth = resolveSize(preferredWidth, widthMeasureSpec);
        final int resolvedHeight = resolveSize(preferredHeight, heightMeasureSpec);

        setMeasuredDimension(resolvedWidth, resolvedHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Sizes are recomputed only when the bounds changed. A further check below also skips the
        // work when the padded size is unchanged.
        if (!changed) {
            return;
        }

        final int w = right - left;
        final int h = bottom - top;

        final int padding = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();
        final int paddedRight = w - paddingRight;
        final int paddedBottom = h - paddingBottom;
        final int paddedWidth = paddedRight - padding;
        final int paddedHeight = paddedBottom - paddingTop;

        if (paddedWidth == mPaddedWidth && paddedHeight == mPaddedHeight) {
            return;
        }

        mPaddedWidth = paddedWidth;
        mPaddedHeight = paddedHeight;

        final int measuredPaddedHeight = getMeasuredHeight() - paddingTop - paddingBottom;
        // Scales the desired row height by how much taller or shorter the laid-out area is than
        // the measured one. For example, a measured padded height of 100 and an actual height of
        // 150 give 1.5, so a desired height of 48 becomes 72.
        final float scaleH = paddedHeight / (float) measuredPaddedHeight;
        // Integer division drops the remainder, leaving those pixels empty at the right. For
        // example, 340 / 7 = 48, so 4px are unused.
        final int cellWidth = mPaddedWidth / DAYS_IN_WEEK;
        mDayHeight = (int) (mDesiredDayHeight * scaleH);
        mCellWidth = cellWidth;

        // Compute the largest day selector radius that's still within the clip
        // bounds and doesn't intersect adjacent day labels.
        final int maxSelectorWidth = cellWidth / 2 + Math.min(padding, paddingRight);
        final int maxSelectorHeight = mDayHeight / 2 + paddingBottom;
        // The radius is the smallest of the resource value, half a cell plus the smaller side
        // padding, and half the row plus the bottom padding.
        mDaySelectorRadius = Math.min(
                mDesiredDaySelectorRadius, Math.min(maxSelectorWidth, maxSelectorHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        // All drawing coordinates are relative to the padded origin. The translation is undone
        // afterwards so the canvas is restored.
        canvas.translate(paddingLeft, paddingTop);

        drawDays(canvas);

        canvas.translate(-paddingLeft, -paddingTop);
    }


    private void drawDays(Canvas canvas) {
        final TextPaint dayLabelPaint = mDayOfWeekPaint;
        final TextPaint dayPaint = mDayOfWeekPaint;
        final TextPaint dayCirclePaint = mDayCirclePaint;

        final int dayHeight = mDayHeight;
        final int cellWidth = mCellWidth;

        //dayHeight和描述文字的偏移量
        final float dayHalfHeight = (dayPaint.ascent() + dayPaint.descent()) / 2;

        for (int day = 0; day < mItems.size(); day++) {
            // Column centers sit at cellWidth * day + cellWidth / 2. For example, with cellWidth
            // 48, day 2 is centered at 120.
            final int dayCenterX = cellWidth * day + (cellWidth / 2);
            final int dayCenterX2 = dayCenterX;
            final int dayCenterY = dayHeight / 2;

            // The selector circle is drawn first so the day's text lands on top of it.
            final boolean isDayActivated = mActivatedDay == day;
            if (isDayActivated) {
                canvas.drawCircle(
                        dayCenterX,
                        dayCenterY,
                        mDaySelectorRadius,
                        mDaySelectorPaint);
            }

            boolean isDayToday = false;
            // Compares year, month and day with mToday. This requires setWeekParams to have run
            // before the first draw.
            if (mToday.getRealYear() == mItems.get(day).getRealYear()
                    && mToday.getRealMonth() == mItems.get(day).getRealMonth()
                    && mToday.getRealDay() == mItems.get(day).getRealDay()) {
                //今天
                isDayToday = true;
            }

            CalendarResult.CalendarData currentData = mItems.get(day);
            int dayColor;
            int typeColor;
            String typeTxt = "";

            // Today, when not selected, gets a fixed color for both texts. The label then follows
            // status 4, 0 and 3 in that order. Otherwise, status 2 gets a dot above the label
            // position.
            if (isDayToday && !isDayActivated) {
                dayColor = Color.parseColor("#67ABE8");
                typeColor = Color.parseColor("#67ABE8");

                if (currentData != null && currentData.getStatus() == 4) {
                    //休息
                    typeTxt = "休息";
                } else if (currentData != null && currentData.getStatus() == 0) {
                    //请假
                    typeTxt = "请假";
                } else if (currentData != null && currentData.getStatus() == 3) {
                    //轮班
                    typeTxt = "轮班";
                } else if (isPreToday(mItems.get(day))) {
                    //预约
                    if (currentData != null && currentData.getStatus() == 2) {
                        typeTxt = "预约";
                    }
                } else {
                    if (currentData != null && currentData.getStatus() == 2) {
                        //点标记
                        canvas.drawCircle(dayCenterX, dayCenterY - (dayHalfHeight) * 2,
                                5, dayCirclePaint);
                    }
                }
            } else {
                // Covers every other day, including today once it is selected. Status is checked
                // in the order 4, 3, 0, then past days, then the rest.
                if (currentData != null && currentData.getStatus() == 4) {
                    //休息
                    dayColor = Color.parseColor("#5BD2B6");
                    typeColor = Color.parseColor("#5BD2B6");
                    typeTxt = "休息";
                } else if (currentData != null && currentData.getStatus() == 3) {
                    //轮班
                    dayColor = Color.parseColor("#999999");
                    typeColor = Color.parseColor("#999999");
                    typeTxt = "轮班";
                } else if (currentData != null && currentData.getStatus() == 0) {
                    //请假
                    if (isPreToday(mItems.get(day))) {
                        dayColor = getContext().getResources().getColor(R.color.calendar_pre);
                    } else {
                        dayColor = getContext().getResources().getColor(R.color.calendar_back);
                    }
                    typeColor = Color.parseColor("#ECBA41");
                    typeTxt = "请假";
                } else if (isPreToday(mItems.get(day))) {
                    //预约
                    if (currentData != null && currentData.getStatus() == 2) {
                        typeTxt = "预约";
                    }
                    // Past days without status 4, 3 or 0 use the calendar_pre color for both
                    // texts. Only status 2 among them gets the 预约 label.
                    dayColor = getContext().getResources().getColor(R.color.calendar_pre);
                    typeColor = getContext().getResources().getColor(R.color.calendar_pre);
                } else {
                    //正常
                    if (currentData != null && currentData.getStatus() == 2) {
                        //点标记
                        canvas.drawCircle(dayCenterX, dayCenterY - (dayHalfHeight) * 2,
                                5, dayCirclePaint);
                    }
                    // Today-or-later days without a special status use calendar_back. Status 2
                    // here gets a dot instead of a label.
                    dayColor = getContext().getResources().getColor(R.color.calendar_back);
                    typeColor = getContext().getResources().getColor(R.color.calendar_back);
                }
            }

            // Both texts share one paint, so each color is set right before its text is drawn.
            dayPaint.setColor(dayColor);
            // The number goes through an integer NumberFormat, so it uses the locale's digits. It
            // is drawn 2dp above the row center.
            canvas.drawText(mDayFormatter.format(mItems.get(day).getRealDay()), dayCenterX2,
                    dayCenterY - getContext().getResources().getDisplayMetrics().density * 2, dayPaint);
            dayLabelPaint.setColor(typeColor);
            // The label sits 2dp further below the offset row. It is an empty string when no case
            // above set it.
            canvas.drawText(typeTxt, dayCenterX2,
                    dayCenterY - (dayHalfHeight) * 2 + getContext().getResources().getDisplayMetrics().density * 2, dayLabelPaint);

            //绘制标记
            if (mItems.get(day).isSignIn() == 1) {
                // The icon is placed one digit-width right of the center and two digit-widths up,
                // next to the number.
                canvas.drawBitmap(mIconBitmap, dayCenterX2 + oneTextWidth,
                        dayCenterY - oneTextWidth * 2, null);
            }
        }
    }

    /**
     * Compares year, then month, then day. It returns true only for dates strictly before mToday,
     * so today itself and a null mToday give false. For example, equal years with month 3 against
     * today's month 5 give true.
     */
    private boolean isPreToday(CalendarResult.CalendarData day) {
        if (mToday == null) {
            return false;
        }

        if (day.getRealYear() < mToday.getRealYear()) {
            return true;
        } else if (day.getRealYear() == mToday.getRealYear()
                && day.getRealMonth() < mToday.getRealMonth()) {
            return true;
        } else if (day.getRealYear() == mToday.getRealYear()
                && day.getRealMonth() == mToday.getRealMonth()
                && day.getRealDay() < mToday.getRealDay()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = -1;
        // Rounds the touch coordinates to the nearest pixel before hit-testing.
        final int x = (int) (event.getX() + 0.5f);
        final int y = (int) (event.getY() + 0.5f);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                index = getDayAtLocation(x, y);
                if (mHighlightedDay != index) {
                    mHighlightedDay = index;
                    invalidate();
                }
                // The down event is claimed only inside the padded area, so later move and up
                // events reach this view only then.
                return (index >= 0);
            case MotionEvent.ACTION_MOVE:

                index = getDayAtLocation(x, y);
                if (mHighlightedDay != index) {
                    mHighlightedDay = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release selects the column under the finger. onDayClicked ignores -1 and
                // columns beyond mItems.
                index = getDayAtLocation(x, y);
                onDayClicked(index);
                mHighlightedDay = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the highlight without selecting anything.
                mHighlightedDay = -1;
                invalidate();
                break;
        }

        return true;
    }

    /**
     * Calculates the day that the given x position is in.
     * Returns the day or -1 if the position wasn't in a day.
     *
     * @param x The x position of the touch event, relative to the view.
     * @param y The y position of the touch event, relative to the view.
     * @return The day index, or -1 if the position wasn't in a day.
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
        // Find the column containing the touch point.
        return paddedX * DAYS_IN_WEEK / mPaddedWidth;
    }

    /**
     * Calls the listener, if set, with the clicked day.
     *
     * @param day The day that was clicked.
     * @return always {@code true}
     */
    private boolean onDayClicked(int day) {
        // Touches on a column with no item are ignored. This happens with -1, or when the week has
        // fewer than seven items.
        if (day < 0 || day >= mItems.size()) {
            return true;
        }
        if (mOnDayClickListener != null && mItems.get(day) != null) {
            final Calendar date = Calendar.getInstance();
            date.set(Calendar.YEAR, mItems.get(day).getRealYear());
            // Calendar months are zero-based, while the items store 1-based months. The other
            // Calendar fields keep the current time from getInstance.
            date.set(Calendar.MONTH, mItems.get(day).getRealMonth() - 1);
            date.set(Calendar.DAY_OF_MONTH, mItems.get(day).getRealDay());
            mActivatedDay = day;
            // The selected column is mirrored onto the delegate so it can be read outside this
            // view.
            delegate.clickIndexWeek = day;
            mOnDayClickListener.onDayClick(this, date);
            invalidate();
        }

        return true;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        mOnDayClickListener = listener;
    }

    public void setWeekParams(Calendar date, int firstDayOfWeek) {
        // Figure out what day today is
        if (mToday == null) {
            //今日
            Calendar mCalendar = Calendar.getInstance();
            CalendarResult.CalendarData ca = new CalendarResult.CalendarData();
            ca.setRealYear(mCalendar.get(Calendar.YEAR));
            ca.setRealMonth(mCalendar.get(Calendar.MONTH) + 1);
            ca.setRealDay(mCalendar.get(Calendar.DAY_OF_MONTH));
            mToday = ca;
        }

        // Both lists are emptied so initContent always rebuilds the items from the new dates.
        mItems.clear();
        weekDays.clear();
        // The delegate supplies the week's Calendars for the given date, and their order becomes
        // the column order.
        weekDays.addAll(delegate.initCalendarForWeekView(date, 1));

        initContent();
    }

    private void initContent() {
        // Only runs when mItems is empty. After setWeekParams this is always the case, so each
        // call produces fresh items without sign-in or status data.
        if (mItems.size() == 0){
            for (int i = 0; i < weekDays.size(); i++) {
                CalendarResult.CalendarData dd = new CalendarResult.CalendarData();
                dd.setRealYear(weekDays.get(i).get(Calendar.YEAR));
                dd.setRealMonth(weekDays.get(i).get(Calendar.MONTH) + 1);
                dd.setRealDay(weekDays.get(i).get(Calendar.DAY_OF_MONTH));

                mItems.add(dd);
            }
        }

        for (int i = 0; i < mItems.size(); i++) {
            // Matches by day of month only. If several items share that day of month, the last one
            // wins.
            if (delegate.selectDateInWeek.get(Calendar.DAY_OF_MONTH)
                    == mItems.get(i).getRealDay()) {
                mActivatedDay = i;
                delegate.clickIndexWeek = i;
            }
        }
        invalidate();
    }

    /**
     * Interface used to allow the parent fragment to listen for day selection within the week.
     */
    public static interface OnDayClickListener {
        /**
         * Called on a release over a filled column, after the activated column and the delegate
         * index have been updated.
         */
        public void onDayClick(WeekView dayView, Calendar day);
    }
}
