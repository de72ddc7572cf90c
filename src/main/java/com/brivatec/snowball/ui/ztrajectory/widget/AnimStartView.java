/*
 * Draws a two-circle switch and animates it open and shut. A fixed circle sits at the right end
 * and a movable circle sits at left offset transitionValue; while they are apart, a pinched bridge
 * joins them. start() slides the movable circle from the right end to the left and shows the view.
 * stop() slides it back, then hides the view and tells the listener. While open, a tap that goes
 * down and up on the same circle calls stop(). isAnimation blocks new starts, stops and touches
 * until the running slide ends.
 */
package com.brivatec.snowball.ui.ztrajectory.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.app.ActivityCompat;

import com.project.snowballs.snowballs.R;

public class AnimStartView extends View {

    private Paint paint, paintCircle, paintText;
    private Path path;
    private RectF startRect, endRect;
    private ValueAnimator startAnimation, endAnimation;
    /**
     * Left x of the movable circle: mWidth - mHeight when closed, 0 when open, and in between
     * during a slide.
     */
    private float transitionValue;
    /**
     * True while either slide runs; start, stop, performStart and touch handling all check it
     * first.
     */
    private boolean isAnimation = false;
    /**
     * True at first and after stop(), false after start(); it changes when a slide begins, not
     * when it ends.
     */
    private boolean isClose = true;
    private float mWidth, mHeight, radioCircle;
    /**
     * Circle the current touch went down on, so ACTION_UP counts only on that same circle; cleared
     * on up and on cancel.
     */
    private RectF toucheRect;
    /**
     * Width of one CJK glyph at 16dp, used to centre the two-glyph labels and to space their two
     * lines.
     */
    private float textSize;

    private IAnimListener listener;

    public void setAnimListener(IAnimListener listener) {
        this.listener = listener;
    }

    /**
     * onStartAnimBegin fires when the opening slide starts, onEndAnimFinish when the closing slide
     * ends or is cancelled, and onClick and onClickStart fire on taps of the left and right
     * circles.
     */
    public interface IAnimListener {
        public void onStartAnimBegin();
        public void onEndAnimFinish();
        public void onClick();
        public void onClickStart();
    }

    public AnimStartView(Context context) {
        super(context);
        init();
    }

    public AnimStartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ActivityCompat.getColor(getContext(), R.color.c333333));
        paint.setStyle(Paint.Style.FILL);

        paintCircle = new Paint();
        paintCircle.setAntiAlias(true);
        paintCircle.setColor(ActivityCompat.getColor(getContext(), R.color.c333333));
        paintCircle.setStyle(Paint.Style.FILL);

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setColor(ActivityCompat.getColor(getContext(), android.R.color.white));
        paintText.setTextSize(dpTopx(16));
        textSize = paintText.measureText("国");

        path = new Path();

        startRect = new RectF();
        endRect = new RectF();

        startAnimation = new ValueAnimator();
        startAnimation.setDuration(500);
        startAnimation.setInterpolator(new LinearInterpolator());

        // Each frame stores the new offset and redraws.
        startAnimation.addUpdateListener(animation -> {
            transitionValue = (float) animation.getAnimatedValue();
            Log.e("temp", "" + transitionValue);
            invalidate();
        });
        startAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                if (listener != null) {
                    listener.onStartAnimBegin();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimation = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        endAnimation = new ValueAnimator();
        endAnimation.setDuration(500);
        endAnimation.setInterpolator(new LinearInterpolator());
        endAnimation.addUpdateListener(animation -> {
            transitionValue = (float) animation.getAnimatedValue();
            Log.e("temp", "" + transitionValue);
            invalidate();
        });
        endAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimation = false;

                if (listener != null) {
                    listener.onEndAnimFinish();
                }
                // Hidden once closed; start() makes the view visible again.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimation = false;

                if (listener != null) {
                    listener.onEndAnimFinish();
                }
                // A cancelled close ends the same way as a finished one, so the listener and the
                // visibility stay consistent.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Returns true while closed or closing.
     */
    public boolean getType() {
        return isClose;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // For a 300x100 view, startRect is (200,0,300,100) over the right circle, endRect is
        // (0,0,100,100) over the left end, and the radius is 50.
        startRect.set(mWidth - mHeight, 0, mWidth, mHeight);
        endRect.set(0, 0, mHeight, mHeight);

        // The slide ranges are reset on each layout, so a size change takes effect on the next
        // slide; here that range is 200 to 0 and back.
        startAnimation.setFloatValues(mWidth - mHeight, 0);
        endAnimation.setFloatValues(0, mWidth - mHeight);

        radioCircle = mHeight / 2;
        // When idle, every layout puts the movable circle at the end that matches the state.
        if (!isAnimation) {
            transitionValue = isClose ? mWidth - mHeight : 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        path.reset();

        // Half the distance between the two circle centres; when closed, the circles overlap, this
        // is 0 and no bridge is drawn, while width 300, radius 50 and offset 0 give 100.
        float center = (mWidth - radioCircle - (transitionValue + radioCircle)) / 2;
        if (center > 0) {
            calculate(center, canvas);
        }

        canvas.save();
        //内圆
        canvas.translate(transitionValue, 0);
        canvas.drawCircle(radioCircle, radioCircle, radioCircle, paintCircle);
        // Each label is two glyphs wide, so starting one glyph left of centre centres it; the
        // second line sits one glyph width lower.
        canvas.drawText("组队", radioCircle - textSize, radioCircle, paintText);
        canvas.drawText("滑行", radioCircle - textSize, radioCircle + textSize, paintText);
        canvas.restore();
        //外圆
        canvas.drawCircle(mWidth - radioCircle, radioCircle, radioCircle, paintCircle);
        canvas.drawText("个人", mWidth - radioCircle - textSize, radioCircle, paintText);
        canvas.drawText("滑行", mWidth - radioCircle - textSize, radioCircle + textSize, paintText);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAnimation) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taps are taken only while open; when closed, the touch falls through to the
                // default handling.
                if (!isClose && endRect.contains(event.getX(), event.getY())) {
                    toucheRect = endRect;
                    return true;
                }
                if (!isClose && startRect.contains(event.getX(), event.getY())) {
                    toucheRect = startRect;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (toucheRect == endRect && endRect.contains(event.getX(), event.getY())) {
                    toucheRect = null;
                    stop();
                    if (null != listener) {
                        // Deferred by the slide's 500ms length, so onClick comes after the close.
                        postDelayed(() -> listener.onClick(), 500);
                    }
                    return true;
                } else if (toucheRect == startRect && startRect.contains(event.getX(), event.getY())) {
                    toucheRect = null;
                    stop();
                    if (null != listener) {
                        // Reported at once, while the close is still running.
                        listener.onClickStart();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                toucheRect = null;
                break;
        }

        return super.onTouchEvent(event);
    }

    private void calculate(float center, Canvas canvas) {
        // Tangent points from the midpoint (center, 0) to the movable circle, with that circle's
        // centre as the origin: radius 50 and center 100 give x = 25 and y ≈ 43.3.
        float x = (radioCircle * radioCircle) / center;
        float y = (float) Math.sqrt(radioCircle * radioCircle - x * x);
        canvas.save();

        canvas.translate(transitionValue + radioCircle, radioCircle);

        path.moveTo(x, -y);

        // Curves toward the midpoint and on to the mirrored tangent point on the fixed circle, so
        // the upper edge reaches only -y/2 halfway and the bridge narrows between the circles.
        path.quadTo(center, 0, 2 * center - x, -y);

        // Straight edge down the fixed circle's side, then back along the mirrored lower curve.
        path.lineTo(2 * center - x, y);

        path.quadTo(center, 0, x, y);

        path.close();

        canvas.drawPath(path, paintCircle);

        canvas.restore();
    }

    /**
     * Opens the switch: shows the view and slides the movable circle from the right end to the
     * left; ignored while a slide runs.
     */
    public void start() {
        if (isAnimation) {
            return;
        }
        isAnimation = true;
        isClose = false;
        setVisibility(VISIBLE);
        startAnimation.start();
    }

    /**
     * Closes the switch: the circle slides back and the end listener hides the view, while the
     * state flips to closed right away.
     */
    public void stop() {
        if (isAnimation) {
            return;
        }
        isAnimation = true;
        isClose = true;
        endAnimation.start();
    }

    /**
     * True only when no slide runs and the switch is closed.
     */
    public boolean performStart() {
        if (isAnimation) {
            return false;
        }
        return isClose;
    }

    private float dpTopx(int dp) {
        // Density 2.0 gives 2 * 16 + 0.5 = 32.5px.
        return getResources().getDisplayMetrics().density * dp + 0.5f;
    }
}
