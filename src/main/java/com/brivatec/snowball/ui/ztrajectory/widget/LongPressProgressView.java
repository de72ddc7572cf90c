/*
 * Draws a circular progress arc that fills while the view is held and reports a completed hold. A
 * press starts a Handler loop that adds one to progress every 10 ms, up to 200, and redraws.
 * onDraw sweeps 1.8 degrees per step from the top, so 200 steps close the circle. Release or
 * cancel stops the loop and posts a reset to zero, and the listener fires only on ACTION_UP after
 * progress has reached 200.
 */
package com.brivatec.snowball.ui.ztrajectory.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class LongPressProgressView extends FrameLayout {

    /**
     * Handler message codes: EVENT_PROGRESS is one tick and EVENT_FINISH resets the arc.
     */
    private int EVENT_PROGRESS = 1, EVENT_FINISH = 2;
    private boolean isPressing = false;
    private Handler mHandler;
    /**
     * Progress cap: 200 ticks at 10 ms means at least two seconds of holding.
     */
    private static final int progressValue = 200;
    private Paint progressPaint, clearPaint;
    private float progress = 0, mFinalWidth, mFinalHeight;
    private RectF rectF;
    private ILongPressOkListener listener;

    public void setListener(ILongPressOkListener listener) {
        this.listener = listener;
    }

    public LongPressProgressView(Context context) {
        this(context, null);
    }

    public LongPressProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == EVENT_PROGRESS) {
                    // Stops rescheduling once released or at the cap; removeMessages in
                    // onTouchEvent also drops a pending tick.
                    if (isPressing && progress < progressValue) {
                        progress++;
                        invalidate();
                        sendEmptyMessageDelayed(EVENT_PROGRESS, 10);
                    }
                } else if (msg.what == EVENT_FINISH) {
                    progress = 0;
                    invalidate();
                }
            }
        };
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(getResources().getColor(android.R.color.holo_red_dark));
        // onLayout replaces this with a tenth of the width.
        progressPaint.setStrokeWidth(15 * (getResources().getDisplayMetrics().density));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mFinalWidth = getMeasuredWidth();
        mFinalHeight = getMeasuredHeight();
        if (rectF == null) {
            rectF = new RectF();
        }
        // Insets the arc by a tenth of the width on each side and uses the same value as the
        // stroke width. Example: 200×200 gives a rect from 20 to 180 on both axes and a stroke of
        // 20.
        rectF.top = mFinalWidth / 10f;
        rectF.left = mFinalWidth / 10f;
        progressPaint.setStrokeWidth(mFinalWidth / 10f);
        rectF.right = mFinalWidth - mFinalWidth / 10f;
        rectF.bottom = mFinalHeight - mFinalWidth / 10f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rectF != null) {
            if (progress == 0) {
                canvas.drawColor(Color.TRANSPARENT);
            } else {
                // Starts at -90 degrees, the top, and sweeps clockwise: progress 100 draws a half
                // circle.
                canvas.drawArc(rectF, -90, 1.8f * progress, false, progressPaint);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPressing && event.getAction() == MotionEvent.ACTION_DOWN) {
            isPressing = true;
            mHandler.sendEmptyMessage(EVENT_PROGRESS);
        } else if (isPressing && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            isPressing = false;
            mHandler.removeMessages(EVENT_PROGRESS);
            mHandler.sendEmptyMessage(EVENT_FINISH);
            // Checked before the posted reset runs, so progress still holds its final value; a
            // cancel never fires the listener.
            if (event.getAction() == MotionEvent.ACTION_UP && progress >= progressValue && listener != null) {
                listener.onLongClickOk();
            }
        }
        // Always returns true, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    public interface ILongPressOkListener {
        void onLongClickOk();
    }
}
