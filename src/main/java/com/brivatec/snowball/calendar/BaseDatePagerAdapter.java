package com.brivatec.snowball.calendar;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds the two selection callbacks for subclasses; each getter returns null until its setter
 * runs.
 */
public abstract class BaseDatePagerAdapter extends PagerAdapter {
    private ISelectListener selectListener;
    public ISelectListener getSelectListener() {
        return selectListener;
    }
    public void setSelectListener(ISelectListener selectListener) {
        this.selectListener=selectListener;
    }

    private IDaySelectLisetner daySelectLisetner;
    public void setDaySelectLisetner(IDaySelectLisetner lisetner){
        daySelectLisetner=lisetner;
    }
    public IDaySelectLisetner getDaySelectLisetner() {
        return daySelectLisetner;
    }

    /** Redraws the live page at position with the given marked days; subclasses that show them override it. */
    public void refreshView(int position, ArrayList<String> datas) {
    }

    /** Redraws the live page at position; subclasses with live pages override it. */
    public void refreshView(int position) {
    }

    public interface ISelectListener{
        void onSelect(Calendar cal);
    }

    /**
     * Gives the tapped month view plus the previous and new selected cell indexes.
     */
    public interface IDaySelectLisetner{
        void onDaySelect(MonthView calendarLayout, Calendar cal,int lastSelectIndex,int currSelectIndex);
    }
}
