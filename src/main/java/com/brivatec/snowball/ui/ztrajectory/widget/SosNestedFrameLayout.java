/*
 * Lays out a header view (clTop) and a RecyclerView vertically, and acts as their nested-scroll
 * parent. It slides both views together through translationY, between translationTop (0, expanded)
 * and translationBottom (half-screen). Pre-scroll moves the pair before the list scrolls. When a
 * drag stops midway, the pair animates to the nearer end, and tapping the header toggles between
 * the two ends. The static ISEXPAND records the state. The listener gets onRefreshV when an expand
 * starts and onRefreshH when a collapse ends.
 */
package com.brivatec.snowball.ui.ztrajectory.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.NestedScrollingParent3;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.ui.ztrajectory.activity.SosSaveActivity;

public class SosNestedFrameLayout extends LinearLayout implements NestedScrollingParent3 {
    private static final long ANIM_DURATION = 500;
    /**
     * This is static, so every instance shares it and other code can read it. It is reset to false
     * after the first placement and on detach.
     */
    public static boolean ISEXPAND = false;

    private RecyclerView recyclerView; //用于滚动的RecyclerView
    private RelativeLayout clTopView;
    /**
     * translationTop is never reassigned, so it stays 0. translationBottom is recomputed on every
     * measure, and bottomHeight is set once in the constructor.
     */
    private float translationTop = 0, translationBottom = 0, bottomHeight = 0; //RecyclerView滚动的顶部topY轴坐标与底部bottomY坐标
    private ValueAnimator animator; //设置全屏和半屏时属性动画

    public SosNestedFrameLayout(Context context) {
        this(context, null);
    }

    public SosNestedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, a 2400px screen at density 3 gives 2400 - 220 × 3 = 1740.
        bottomHeight = getResources().getDisplayMetrics().heightPixels - getResources().getDisplayMetrics().density * 220;
        setOrientation(LinearLayout.VERTICAL);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both rlPeopleV (the list the screen fills) and clTop must exist among the children; later code dereferences them
        // without checks.
        recyclerView = findViewById(R.id.rlPeopleV);
        //摘要信息的布局
        clTopView = findViewById(R.id.clTop);
        // The 300ms delay lets a measure pass compute translationBottom first. Until then both
        // views sit at translation 0.
        clTopView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setTranslationY(translationBottom);
                clTopView.setTranslationY(translationBottom);
                ISEXPAND = false;
                refreshAdapterListener();

            }
        }, 300);
        // A single animator is reused. Because translationTop is 0, the offsets given in restore
        // and expand equal absolute translations, which the update listener applies directly.
        animator = new ValueAnimator();
        animator.setInterpolator(new AccelerateInterpolator());
        //给RecycleView的TranslationY做一个属性动画
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                recyclerView.setTranslationY((float) valueAnimator.getAnimatedValue());
                //摘要信息布局同步移动
                clTopView.setTranslationY((float) valueAnimator.getAnimatedValue());
            }
        });
        //给RecycleView的TranslationY属性动画添加监听，主要回调当前的状态是全屏，还是半屏
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // expand and restore set ISEXPAND before start(), so this callback and
                // onAnimationEnd see the new state.
                if (listener == null) return;
                if (ISEXPAND) {
                    listener.onRefreshV();
                }

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (listener == null) return;
                if (!ISEXPAND) {
                    listener.onRefreshH();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        //设置摘要信息的点击事件
        clTopView.setOnClickListener(view -> {
            if (ISEXPAND) {
                //收起到半屏
                restore(ANIM_DURATION);
            } else {
                //展开到全屏
                expand(ANIM_DURATION);
            }
        });
    }

    /**
     * Reports the current state once. It does nothing if no listener has been set yet.
     */
    private void refreshAdapterListener() {
        if (listener == null) return;
        if (ISEXPAND) {
            listener.onRefreshV();
        } else {
            listener.onRefreshH();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置半屏滚动时候，RecycleView的底部与Y轴坐标
        translationBottom = bottomHeight - clTopView.getMeasuredHeight();
    }


    /**
     * The type argument is ignored, so both touch scrolls and fling scrolls are accepted.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        //判断当前下落的是否是RecycleView，是否是Y轴下落
        return target instanceof RecyclerView && axes == View.SCROLL_AXIS_VERTICAL;
    }

    /**
     * Cancelling hands control to the finger. A snap animation still running would otherwise keep
     * overwriting translationY.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        //接受开始滚动
        if (animator.isStarted())
            animator.cancel();
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        //滚动停止
        if (recyclerView.getTranslationY() <= translationTop || recyclerView.getTranslationY() >= translationBottom)
            return;
        // The midpoint is (top + bottom) / 2. With top 0 and bottom 1440, the midpoint is 720, and
        // a translation of 500 expands in 500 / 1440 × 500 ≈ 173ms.
        if (target.getTranslationY() - (translationTop + (translationBottom - translationTop) / 2) <= 0) { //判断Y轴滚动距离是否过半，过半则展开到非半屏滚动
            // The duration is ANIM_DURATION scaled by the fraction of the range still to travel.
            long downTime = (long) ((target.getTranslationY() - translationTop) / (translationBottom - translationTop) * ANIM_DURATION);
            expand(downTime);
        } else {//小于等于半屏则缩小
            // A translation of 1000 collapses in (1440 - 1000) / 1440 × 500 ≈ 152ms.
            long downTime = (long) ((translationBottom - target.getTranslationY()) / (translationBottom - translationTop) * ANIM_DURATION);
            restore(downTime);
        }

    }

    /**
     * Cancels any running animation, then sets ISEXPAND before start() so the listener callbacks
     * see the new state.
     */
    private void restore(long animTime) {   //半屏滚动动画与自动设置
        if (animator.isStarted())
            animator.cancel();
        ISEXPAND = false;
        animator.setFloatValues(recyclerView.getTranslationY() - translationTop, translationBottom - translationTop);
        animator.setDuration(animTime);
        animator.start();
    }

    private void expand(long animTime) {    //非半屏滚动动画与自动设置
        if (animator.isStarted())
            animator.cancel();
        ISEXPAND = true;
        animator.setFloatValues(recyclerView.getTranslationY() - translationTop, 0);
        animator.setDuration(animTime);
        animator.start();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // This handles the distance left over after the list scrolled. Upward movement is clamped
        // at translationTop.
        if (dyUnconsumed > 0) {// 手指上划，判断RecycleView是否在非半屏滚动下上划,若是则移动RecycleYView
            if (target.getTranslationY() > translationTop)
                if (target.getTranslationY() - dyUnconsumed - translationTop < 0)
                    translationRecelver(target, translationTop);
                else
                    translationRecelver(target, target.getTranslationY() - dyUnconsumed);
        } else if (dyUnconsumed < 0) {// 手指下划，判断RecycleView是否在半屏滚动下,若是则移动RecycleYView，回到初始位置
            if (target.getTranslationY() < translationBottom)
                translationRecelver(target, target.getTranslationY() - dyUnconsumed);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Finger up: with translation 200, dy 300 and top 0, dValue is -100. The pair snaps to 0
        // and 300 - 100 = 200 is consumed, which leaves 100 for the list.
        float dValue = target.getTranslationY() - dy;

        if (dy > 0) { // 手指上滑
            if (target.getTranslationY() > translationTop) { //RecycleView在非半屏滑动下上滑
                //减少RecycleView的Y轴距离
                dValue -= translationTop;
                translationRecelver(target, dValue < 0 ? translationTop : (target.getTranslationY() - dy));
                //消耗RecycleView的Y轴移动距离，由于减去translationTop，会出现dValue<0的情况，需要减去dValue的绝对值
                consumed[1] = (int) (dy - (dValue < 0 ? Math.abs(dValue) : 0));
            }
        } else if (dy < 0) { //手指下拉
            // Finger down, only once the list is at its top. With translation 1400, bottom 1440
            // and dy -100, dValue is 60, so the pair stops at 1440 and -40 is consumed. When
            // already at 1440, dy -50 consumes 0.
            if (recyclerView.canScrollVertically(-1) == false) { //若当前列表已到顶，则由父布局处理滚动
                //处于半屏模式，父布局移动，减少RecycleView的Y轴距离
                dValue -= translationBottom;
                translationRecelver(target, dValue > 0 ? translationBottom : (target.getTranslationY() - dy));
                //消耗RecycleView的Y轴移动距离，由于减去translationBottom，会出现dValue>0的情况，需要加上dValue的绝对值
                consumed[1] = (int) (dy + (dValue > 0 ? Math.abs(dValue) : 0));
            }

        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // Delegates and leaves the consumed array untouched, so nothing is reported as consumed
        // here.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

    }


    /**
     * Returning true tells the RecyclerView the fling was taken, so flings never scroll the list
     * or move the pair.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        //消耗所有惯性滑动
        return true;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }


    /**
     * Moving both views together keeps the header directly above the list.
     */
    private void translationRecelver(View target, float translationY) { //移动RecycleView与头部
        target.setTranslationY(translationY);
        clTopView.setTranslationY(translationY);
    }

    private SosSaveActivity.IRefreshListListener listener;

    public void setListener(SosSaveActivity.IRefreshListListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the animator and resets the shared flag, so the next instance starts collapsed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
        ISEXPAND = false;
    }
}
