// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh; no registry serves 1.x): a
// vertical layout holding the content view from the layout file between a header and a footer.
// Pulling down when the content can't scroll further up starts a refresh (header shown,
// OnRefreshListener told); pulling up when it can't scroll further down starts a load-more
// (footer shown, OnLoadMoreListener told); finishRefresh/finishLoadMore hide them again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final int touchSlop;
    private View header;
    private View footer;
    private View content;
    private int[] primaryColors;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    private float downY;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = headerCreator != null ? headerCreator.createRefreshHeader(context, this).getView()
                : new ClassicsHeader(context);
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyPrimaryColors();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            content = getChildAt(1);
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
        // Without a creator the footer is a plain text line here, where the library's default
        // footer is BallPulseFooter.
        setFooter(footerCreator != null ? footerCreator.createRefreshFooter(getContext(), this).getView()
                : new ClassicsFooter(getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer, int width, int height) {
        setFooter(footer.getView(), width, height);
        return this;
    }

    private void setFooter(View view, int width, int height) {
        if (footer != null) removeView(footer);
        footer = view;
        footer.setVisibility(loading ? VISIBLE : GONE);
        addView(footer, new LayoutParams(width, height));
        applyPrimaryColors();
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorIds) {
        primaryColors = new int[primaryColorIds.length];
        for (int i = 0; i < primaryColorIds.length; i++) {
            primaryColors[i] = getResources().getColor(primaryColorIds[i], getContext().getTheme());
        }
        applyPrimaryColors();
        return this;
    }

    private void applyPrimaryColors() {
        if (primaryColors == null || primaryColors.length == 0) return;
        for (View view : new View[]{header, footer}) {
            if (view == null) continue;
            view.setBackgroundColor(primaryColors[0]);
            if (primaryColors.length > 1 && view instanceof TextView) ((TextView) view).setTextColor(primaryColors[1]);
        }
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** This stand-in has no "no more data" state for the setting to act on. */
    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        return this;
    }

    /** In this stand-in a load-more always starts from a pull, so the setting changes nothing. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        // In the library this setting is on by default, and it starts a load-more by itself once
        // the content is scrolled to its end.
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragging || refreshing || loading) break;
                // A refresh starts as soon as the finger passes the touch slop, with the header
                // shown at once; the library moves the header with the finger and starts the
                // refresh only when it is released beyond the trigger height.
                if (dy > touchSlop && enableRefresh && !canScroll(content, -1)) {
                    dragging = true;
                    refreshing = true;
                    header.setVisibility(VISIBLE);
                    if (onRefreshListener != null) onRefreshListener.onRefresh(this);
                } else if (dy < -touchSlop && enableLoadMore && !canScroll(content, 1)) {
                    dragging = true;
                    loading = true;
                    if (footer != null) footer.setVisibility(VISIBLE);
                    if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore(this);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        onInterceptTouchEvent(ev);
        return true;
    }

    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }
}
