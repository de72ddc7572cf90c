/*
 * Supplies the filter popup's reset, dismiss and filter callbacks, each with an empty body that
 * does nothing.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import com.brivatec.snowball.ui.widget.filter.FilterPop

class SnowListFilterListener : FilterPop.IFilterListener {
    override fun onReset() {

    }

    override fun onDismiss() {

    }

    override fun onFilter() {

    }

}
