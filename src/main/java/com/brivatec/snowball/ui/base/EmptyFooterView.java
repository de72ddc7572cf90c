package com.brivatec.snowball.ui.base;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * Turns the given view into a SmartRefreshLayout footer, adding nothing beyond InternalAbstract's
 * handling of that view.
 */
public class EmptyFooterView extends InternalAbstract implements RefreshFooter {
    public EmptyFooterView(View wrapped) {
        super(wrapped);
    }
}
