// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh, no registry
// serves 1.x): the layout as its listeners and header creators see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(int... primaryColorIds);
}
