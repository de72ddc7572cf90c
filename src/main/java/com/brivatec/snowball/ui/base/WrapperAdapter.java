package com.brivatec.snowball.ui.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implemented by adapters that wrap another RecyclerView adapter and expose it.
 */
public interface WrapperAdapter {

    RecyclerView.Adapter getWrappedAdapter();
}
