// Stand-in for SmartRefreshLayout 1.x's InternalAbstract (com.scwang.smartrefresh): a header or
// footer that shows a view it wraps.
package com.scwang.smartrefresh.layout.internal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class InternalAbstract extends FrameLayout {
    protected InternalAbstract(View wrapped) {
        super(wrapped.getContext());
        addView(wrapped, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public View getView() {
        return this;
    }
}
