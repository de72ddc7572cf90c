/*
 * Lays out a home header (banner, search space, tab bar) above a pager and shares vertical
 * scrolling with an inner RecyclerView. It collapses the header, lets it be pulled below its rest
 * position to refresh, and starts load-more at the end of the list. Input arrives two ways: as
 * nested-scroll callbacks from the RecyclerView, and as raw vertical drags seen in
 * dispatchTouchEvent while no nested scroll is active; both feed actionMove. Positions are read
 * from the banner's, title's and tab bar's window y rather than tracked as offsets. Release runs
 * actionMotionStop, which starts a refresh or animates back through the OverScroller and
 * computeScroll. The host must set both callbacks (actionMove throws otherwise) and the tab and
 * alpha listeners, and must call completeRefresh and completeLoadmore to leave those states.
 */
package com.brivatec.snowball.ui.ztrajectory.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.project.snowballs.snowballs.R;

/**
 * 首页：嵌套滚动（下拉刷新和上拉加载更多）
 */
public class HomeNestedScrollView extends ConstraintLayout implements NestedScrollingParent3 {

    /**
     * Pixel thresholds compared against window y: alphaDistance (80dp) is the pull over which the
     * banner fades out, refreshDistance (tab bar height) the pull that starts a refresh on
     * release, refreshMaxDistance (screen width) the furthest pull allowed, and topDistance
     * (spaceTop height) the y at which the header counts as collapsed.
     */
    private float alphaDistance, topDistance, refreshDistance, loadmoreDistance, refreshMaxDistance;
    private View topSearch;
    private View refreshWrap;
    private TextView refreshText;
    private ImageView animationDrawable;
    private int STATE = STATE_BOTTOM;
    private static final int STATE_TOP = 0;
    private static final int STATE_BOTTOM = 1;
    private boolean isRefreshState;
    private boolean isLoadmoreState;
    /**
     * Scratch arrays for getLocationInWindow. locations is overwritten with several views'
     * positions within one call; locationEnd keeps the banner y from the last release for
     * completeRefresh.
     */
    private int[] locations;
    private int[] locationEnd;
    private int[] locationTab;
    private OverScroller mScroller;
    private View titleView, topBannerView, topTab;
    private ValueAnimator animator;
    private OnRefreshCallBack refreshCallBack;
    private OnLoadmoreCallBack loadmoreCallBack;
    private OnTabChangeListener tabChangeListener;
    private OnRefreshAlphaListener alphaListener;
    private static int STATE_TOUCHE_OK = 0, STATE_TOUCHE_NO = 1;
    /**
     * NO from onStartNestedScroll until onStopNestedScroll, so dispatchTouchEvent does not drive
     * actionMove while the nested path does.
     */
    private int STATE_TOUCH_ENABLE = STATE_TOUCHE_OK;

    public void setRefreshCallBack(OnRefreshCallBack refreshCallBack) {
        this.refreshCallBack = refreshCallBack;
    }

    public void setLoadmoreCallBack(OnLoadmoreCallBack loadmoreCallBack) {
        this.loadmoreCallBack = loadmoreCallBack;
    }

    public void setTabChangeListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    public void setAlphaListener(OnRefreshAlphaListener alphaListener) {
        this.alphaListener = alphaListener;
    }

    public HomeNestedScrollView(Context context) {
        this(context, null);
    }

    public HomeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        alphaDistance = (getResources().getDisplayMetrics().density) * 80;
        refreshMaxDistance = getResources().getDisplayMetrics().widthPixels;
        // Only density and screen size are known here; refreshDistance and topDistance are filled
        // in by onMeasure.
        refreshDistance = 0;
        loadmoreDistance = (getResources().getDisplayMetrics().density) * 50;
        locations = new int[2];
        locationEnd = new int[2];
        locationTab = new int[2];
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.tab_layout);
        topBannerView = findViewById(R.id.bannerView);
        refreshText = findViewById(R.id.txtRefresh);
        topSearch = findViewById(R.id.spaceTop);
        topTab = findViewById(R.id.tabBar);
        refreshWrap = findViewById(R.id.loadingWrap);
        animationDrawable = findViewById(R.id.loadingAnim);
        // Used by smoothScrollBy to start animations and by computeScroll to step them.
        mScroller = new OverScroller(getContext(), new DecelerateInterpolator());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                ViewPager viewPager = (ViewPager) getChildAt(i);
                LayoutParams layoutParams = (LayoutParams) viewPager.getLayoutParams();
                // getHeight() returns the size from the previous layout, so topDistance and the
                // title height lag one pass and are zero on the first. Example: screen 2000px,
                // spaceTop 100, title 150 gives a 1750px pager that fills the space below the
                // collapsed header.
                layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels - (topDistance + titleView.getHeight()));
                viewPager.setLayoutParams(layoutParams);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        topDistance = topSearch.getHeight();
        refreshDistance = topTab.getHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Set before the RecyclerView check, so any nested scroll start, accepted or not, turns
        // off raw touch handling until onStopNestedScroll.
        this.STATE_TOUCH_ENABLE = STATE_TOUCHE_NO;
        return target instanceof RecyclerView;
    }

    /////////////////////////////////////////////////////////// NestedScrollParent实现 ///////////////////////////////

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (isLoadmoreState)
            return;
        topTab.getLocationInWindow(locationTab);
        // Leftover upward scroll is dropped once the tab bar has reached topDistance, so the
        // header never scrolls past collapsed.
        if (dyUnconsumed > 0 && locationTab[1] <= topDistance) {//上滑且Tab已到顶部
            return;
        }
        topBannerView.getLocationInWindow(locations);
        if (type == ViewCompat.TYPE_NON_TOUCH) {//NestedScrollingChild->fling惯性滑动
            // During a fling, a downward leftover is ignored while the banner sits at or below its
            // rest position. A fling never pulls the refresh area open.
            if (dyUnconsumed < 0 && locations[1] >= 0) {//下滑过度，手指放开后要弹回去
                return;
            }
        }
        // Positive leftovers move the content up and negative ones pull the header down.
        scrollBy(0, dyUnconsumed);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        this.STATE_TOUCH_ENABLE = STATE_TOUCHE_OK;
        // The end of a fling leaves the position as it is; only the end of a finger-driven scroll
        // runs the settle-or-refresh step.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            return;
        }
        actionMotionStop();
    }

    private long smoothScrollBy(int dy) {
        // 2 ms per pixel with a 250 ms floor: dy 300 takes 600 ms and dy -50 takes 250 ms.
        // invalidate starts the computeScroll loop.
        int duration = Math.abs(dy) * 2;
        duration = duration < 250 ? 250 : duration;
        mScroller.startScroll(getScrollX(), getScrollY(), 0, dy, duration);
        invalidate();
        return duration;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // On each frame this applies the scroller's position, recomputes the fade from the
        // banner's new y, and invalidates to request the next frame until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            topBannerView.getLocationInWindow(locations);
            initTopAlpha(locations[1]);
            invalidate();
        }
    }

    /*MotionEvent.ACTION_MOVE事件结束后*/
    private void actionMotionStop() {
        if (isRefreshState) {
            return;
        }
        topBannerView.getLocationInWindow(locationEnd);
        // A banner window y above 0 means the header is pulled down. Example with a 100px tab bar:
        // a release at 120 starts a refresh and stays pulled until completeRefresh; a release at
        // 60 scrolls back 60px to rest; at 0 or less nothing moves.
        if (locationEnd[1] >= refreshDistance) {
            isRefreshState = true;
            // isRefreshState is already true, so this sets the in-progress label whatever y is
            // passed.
            initRefreshTextContent((int) topDistance);
            loadingAnimRun();
            refreshCallBack.onRefresh();
        } else if (locationEnd[1] > 0) {
            smoothScrollBy(locationEnd[1]);
            topBannerView.setAlpha(1.0f);
            alphaListener.onAlpha(1.0f);
            refreshWrap.setAlpha(0f);
            refreshText.setAlpha(0f);
            isRefreshState = false;
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        actionMove(dx, dy, consumed, target, type);
    }

    private void actionMove(int dx, int dy, @NonNull int[] consumed, View target, int type) {
        if (loadmoreCallBack == null || refreshCallBack == null) {
            throw new RuntimeException("callback is null");
        }
        if (isLoadmoreState) {
            // While load-more is pending, all scroll is consumed, which freezes the list until
            // completeLoadmore clears the flag.
            consumed[1] = dy;
            return;
        }
        topBannerView.getLocationInWindow(locations);
        initTopAlpha(locations[1]);
        initRefreshTextContent(locations[1]);
        if (locations[1] > alphaDistance) {
            topBannerView.setAlpha(0.0f);
            refreshWrap.setAlpha(1f);
            refreshText.setAlpha(1f);
        }

        // Pulling past refreshMaxDistance is swallowed, which caps the pull at one screen width.
        if (dy < 0 && locations[1] >= refreshMaxDistance) {
            consumed[1] = dy;
            return;
        }
        // Picks loading frame 0–9 from the pull distance, cycling every 100px: y 157 gives 57/10,
        // which is frame 5.
        animationDrawable.setImageLevel((int) ((Math.abs(locations[1]) % 100) / 10f));
        // From here on, locations holds the title's y, not the banner's.
        titleView.getLocationInWindow(locations);
        if (dy >= 0) {
            STATE = STATE_TOP;
            // Room left before the title reaches topDistance. The parent takes min(dy, room) and
            // leaves the rest for the child. Example with room 40: dy 25 scrolls 25, and dy 60
            // scrolls 40.
            int scrollY = (int) (locations[1] - topDistance);
            if (locations[1] > topDistance) {
                scrollY = scrollY - dy > 0 ? dy : scrollY;
                scrollBy(0, scrollY);
                consumed[1] = scrollY;
                topTab.getLocationInWindow(locationTab);
                if (locationTab[1] <= topDistance) {
                    tabChangeListener.onChange(false);
                }
            } else {
                // With the header collapsed, the list scrolls on its own while it can. At its end,
                // or on the raw-touch path where target is null, load-more starts and the scroll
                // is consumed.
                if (target != null && target.canScrollVertically(1)) {
                    super.onNestedPreScroll(target, dx, dy, consumed);
                } else {
                    isLoadmoreState = true;
                    loadmoreCallBack.onLoadmore();
                    consumed[1] = dy;
                }
            }
        } else {
            STATE = STATE_BOTTOM;
            if (target != null && target.canScrollVertically(-1)) {
                super.onNestedPreScroll(target, dx, dy, consumed);
            } else {
                topBannerView.getLocationInWindow(locations);
                // A fling pulling down with the banner above rest scrolls a third of dy but stops
                // exactly at rest. Example: y -20 and dy -90 give a third of -30, which is larger
                // than 20, so scrollBy(-20).
                if (type == ViewCompat.TYPE_NON_TOUCH && locations[1] < 0) {
                    int scrollYs = dy / 3;
                    if ((Math.abs(scrollYs) - Math.abs(locations[1])) > 0) {
                        scrollBy(0, locations[1]);
                    } else {
                        scrollBy(0, scrollYs);
                    }
                } else if (type == ViewCompat.TYPE_NON_TOUCH) {//惯性滑动
                    // This branch is reached only with the banner at or below rest, where this
                    // test fails, so a fling never pulls the header open.
                    if ((locations[1] < 0) && !(locations[1] >= refreshMaxDistance)) {
                        scrollBy(0, dy / 3);
                    }
                } else {//手指滑动
                    // A finger drag moves the header a third of the finger distance, which gives
                    // resistance while pulling to refresh.
                    scrollBy(0, dy / 3);
                }
                // All of dy is reported as consumed, so the child does not scroll in this step.
                consumed[1] = dy;
                topTab.getLocationInWindow(locationTab);
                // Tells the listener true whenever the tab bar sits at or below topDistance during
                // a downward scroll.
                if (locationTab[1] >= topDistance) {
                    tabChangeListener.onChange(true);
                }
            }
        }
    }

    private void loadingAnimStop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    private void loadingAnimRun() {
        if (animator == null) {
            // Created once; it steps frames 0–9 every 1200 ms and repeats until loadingAnimStop
            // cancels it.
            animator = ValueAnimator.ofInt(0, 9).setDuration(1200);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                animationDrawable.setImageLevel(value);
            });
        }
        animator.start();
    }

    /**
     * 控制顶部区域滑动的透明度
     */
    private void initTopAlpha(int alpha) {
        // Example: density 2 gives alphaDistance 160px, and a banner y of 40 gives banner alpha
        // 0.75 and refresh views 0.25. At y 0 or less nothing changes.
        if (alpha > 0 && alpha <= alphaDistance) {
            float alphaRate = 1.0f - Float.valueOf(alpha) / alphaDistance;
            alphaListener.onAlpha(alphaRate);
            topBannerView.setAlpha(alphaRate);
            refreshWrap.setAlpha(1f - alphaRate);
            refreshText.setAlpha(1f - alphaRate);
        } else if (alpha > alphaDistance) {
            alphaListener.onAlpha(0.0f);
            topBannerView.setAlpha(0.0f);
            refreshWrap.setAlpha(1f);
            refreshText.setAlpha(1f);
        }
    }

    private void initRefreshTextContent(int alpha) {
        // Shows the in-progress label while refreshing. Otherwise it shows the pull label below
        // refreshDistance and the release label at or past it, which matches actionMotionStop's
        // threshold.
        if (isRefreshState) {
            refreshText.setText("刷新中");
        } else {
            if (alpha < refreshDistance) {
                refreshText.setText("下拉刷新");
            } else if (alpha >= refreshDistance) {
                refreshText.setText("松开刷新");
            }
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // consumed is left untouched, so none of the child's leftover is reported as taken here.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Claims every fling reported after the child, so it is not passed further up.
        return true;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        topBannerView.getLocationInWindow(locations);
        // If the list is at its top, flinging down, and the header is at or below rest, or the
        // list is at its end and flinging up, the fling is consumed and the child does not fling.
        if (!target.canScrollVertically(-1) && velocityY < 0 && locations[1] >= 0) {
            return true;
        } else if (!target.canScrollVertically(1) && velocityY > 0) {
            return true;
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    public void completeRefresh() {
        // Scrolls back by the banner offset recorded at release in actionMotionStop. locationEnd
        // must still hold that value, so call this only after a refresh has begun.
        smoothScrollBy(locationEnd[1]);
        loadingAnimStop();
        topBannerView.setAlpha(1.0f);
        alphaListener.onAlpha(1.0f);
        refreshWrap.setAlpha(0f);
        refreshText.setAlpha(0f);
        isRefreshState = false;
    }

    public void completeLoadmore() {
        // The flag clears after one second, and actionMove consumes all scroll until then.
        postDelayed(() -> isLoadmoreState = false, 1000);
    }

    ////////////////////手动处理触摸事件///////////////////////////

    private float startX, startY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // ACTION_DOWN falls through to ACTION_MOVE, where the fresh start point gives a zero
            // delta but still runs actionMove.
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
            case MotionEvent.ACTION_MOVE:
                float diffX = event.getX() - startX;
                float diffY = event.getY() - startY;
                startX = event.getX();
                startY = event.getY();
                // Runs only when no nested scroll is active and the move is mostly vertical. The
                // delta is negated to match nested-scroll sign, so a downward drag is a negative
                // dy; there is no target and the consumed array is thrown away.
                if (STATE_TOUCH_ENABLE == STATE_TOUCHE_OK && Math.abs(diffY) > Math.abs(diffX)) {
                    actionMove(0, (int) -diffY, new int[]{0, 0}, null, ViewCompat.TYPE_TOUCH);
                }
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                if (STATE_TOUCH_ENABLE == STATE_TOUCHE_OK) {
                    actionMotionStop();
                    startX = 0;
                    startY = 0;
                    topBannerView.getLocationInWindow(locations);
                    // While the header stays pulled below rest, the release is swallowed and
                    // children never see it.
                    if (locations[1] > 0) {
                        return true;
                    } else {
                        return super.dispatchTouchEvent(event);
                    }
                }
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_UP:
                if (STATE_TOUCH_ENABLE == STATE_TOUCHE_OK) {
                    actionMotionStop();
                    topBannerView.getLocationInWindow(locations);
                    if (locations[1] > 0) {
                        return true;
                    } else {
                        return super.dispatchTouchEvent(event);
                    }
                } else {
                    // The start point is reset here only when a nested scroll had disabled raw
                    // handling.
                    startX = 0;
                    startY = 0;
                    return super.dispatchTouchEvent(event);
                }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    //////////////////////////////////////////////////////////接口、监听///////////////////////////

    public interface OnRefreshCallBack {
        void onRefresh();
    }

    public interface OnLoadmoreCallBack {
        void onLoadmore();
    }

    public interface OnTabChangeListener {
        /**
         * Receives true when a downward pull leaves the tab bar at or below topDistance, and false
         * once an upward scroll brings it to topDistance.
         */
        void onChange(Boolean isYellow);
    }

    public interface OnRefreshAlphaListener {
        void onAlpha(Float alpha);
    }
}
