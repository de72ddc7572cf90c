/*
 * Wraps the tab library's fragment state pager adapter so that the pager keeps no saved page
 * state, passing construction straight to the parent.
 */
package com.brivatec.snowball.ui.widget;

import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

public class MyFragmentStatePagerItemAdapter extends FragmentStatePagerItemAdapter {


    public MyFragmentStatePagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
    }

    /**
     * Returning null means nothing about the pages goes into the pager's saved instance state.
     */
    @Override
    public Parcelable saveState() {
        // 不保存页面状态
        return null;
    }

}
