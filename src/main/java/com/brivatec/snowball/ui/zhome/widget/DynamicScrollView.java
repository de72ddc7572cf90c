/*
 * A NestedScrollView that takes part of a child's upward nested scroll for itself. When dy is
 * positive and the scrolling target sits below this view's top in window coordinates, it scrolls
 * itself by as much of dy as that gap allows. In every other case it falls back to the default
 * nested pre-scroll handling.
 */
package com.brivatec.snowball.ui.zhome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class DynamicScrollView extends NestedScrollView {
    /**
     * 用来记录最外层布局的坐标
     */
    private int[] parentLocation = new int[2];
    /**
     * 用来记录内部布局的坐标
     */
    private int[] firstLocation = new int[2];

    public DynamicScrollView(Context context) {
        super(context);
    }

    public DynamicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // This value is only a starting point; onNestedPreScroll measures it again before every
        // use.
        super.onFinishInflate();
        //获取当前ScrollView位置
        getLocationInWindow(parentLocation);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Both positions are read fresh on every call, so the gap stays correct after earlier
        // scrolls have moved the layout.
        target.getLocationInWindow(firstLocation);
        getLocationInWindow(parentLocation);
        if (firstLocation[1] > parentLocation[1] && dy>0) {
            //判断内部布局与最外层布局的位置，如果内部位置大于最外层位置也就是y轴向上滑动
            int diffTop = firstLocation[1] - parentLocation[1];
            // Example: with the target 50px below the top, dy 80 consumes 50 and dy 20 consumes
            // all 20.
            if (dy > diffTop) {
                consumed[1] = diffTop;
            }else {
                consumed[1] = dy;
            }
            // consumed[1] tells the child how much of dy was taken here, so the child scrolls only
            // the remainder.
            scrollBy(0,consumed[1]);
        }else {
            super.onNestedPreScroll(target, dx, dy, consumed, type);
        }
    }
}
