package com.brivatec.snowball.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The pager inside SlidingBanner: turns to the next page every few seconds while playing, until it
 * is detached, and tells its listener which page is shown, counted from 1 as SlidingBanner counts.
 */
public class AutoBannerView extends ViewPager {

    public interface OnPagerSelectedListener {
        void onPagerItemSelected(int position);
    }

    private OnPagerSelectedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval = 3000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoBannerView(Context context) {
        super(context);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onPagerItemSelected(position + 1);
                }
            }
        });
    }

    public void setOnPagerSelectedListener(OnPagerSelectedListener listener) {
        this.listener = listener;
    }

    public PagerAdapter getRealAdapter() {
        return getAdapter();
    }

    public void startPlay() {
        startPlay(interval);
    }

    public void startPlay(int time) {
        interval = time;
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    public void stopPlay() {
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        return super.addViewInLayout(child, index, params);
    }
}
