/*
 * Fills a month grid for a RecyclerView. firstNum blank cells come first, then one cell per day
 * label, so day d sits at position firstNum + d - 1. setData swaps in the labels, the marked days
 * and today's index, then redraws. A tap on a day cell stores it as the chosen day, redraws every
 * cell and reports the parsed day number to the listener. Today's cell, marked days and the chosen
 * day each get their own image, and today wins over the rest.
 */
package com.brivatec.snowball.ui.ztrajectory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DaysOfMonthAdapter extends RecyclerView.Adapter<DaysOfMonthAdapter.ViewHolder> {


    private List<String> mData;
    /**
     * Day numbers (1-based) that get the marked image; setData stores the caller's list itself
     * rather than a copy.
     */
    private List<Integer> mSelectList = new ArrayList<>();
    /**
     * Count of blank cells before day 1, for example 3 when the month starts in the fourth column.
     */
    private int firstNum;
    private int daysOfMonth;
    private Context context;

    /**
     * 1-based day the user last chose; its cell shows the unmarked ring unless it is also today,
     * and -100 means none.
     */
    private int currentIndex;
    /**
     * 1-based day of today, or -100 when the shown month has no today, which puts the matching
     * position below zero so no cell matches.
     */
    private int nowIndex;

    private IDaySelectListener listener;

    public void setListener(IDaySelectListener listener) {
        this.listener = listener;
    }

    public interface IDaySelectListener {

        public void onSelect(int day);
    }

    public DaysOfMonthAdapter(Context context, List<String> data) {
        this.context = context;
        this.mData = data;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row gets its own params: full width and 43dp high, for
        // example 43 * 2.0 + 0.5 = 86px on a density-2 screen.
        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar, null);
        constraintLayout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (parent.getContext().getResources().getDisplayMetrics().density * 43 + 0.5f)));
        return new ViewHolder(constraintLayout);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Views are recycled, so every branch must hide both views again; blank cells and any cell
        // past the month's last day stay empty.
        if (position < firstNum) {
            holder.txtCenter.setVisibility(View.INVISIBLE);
            holder.ivSelect.setVisibility(View.INVISIBLE);
        } else if (position >= firstNum + daysOfMonth) {
            holder.txtCenter.setVisibility(View.INVISIBLE);
            holder.ivSelect.setVisibility(View.INVISIBLE);
        } else {
            holder.txtCenter.setVisibility(View.INVISIBLE);
            holder.ivSelect.setVisibility(View.INVISIBLE);

            if (position < mData.size() + firstNum) {
                holder.txtCenter.setVisibility(View.VISIBLE);
                holder.txtCenter.setText(mData.get(position - firstNum));
                holder.txtCenter.setTextColor(Color.parseColor("#333333"));
                // A marked day gets the yes image, but the today and chosen-day checks after the
                // loop may still replace it.
                for (int i = 0; i < mSelectList.size(); i++) {
                    if (mSelectList.get(i) == position + 1 - firstNum) {
                        holder.txtCenter.setVisibility(View.VISIBLE);
                        holder.ivSelect.setVisibility(View.VISIBLE);
                        holder.ivSelect.setImageResource(R.mipmap.ic_day_yes);
                    }
                }
                // Today overrides both the marked image and the chosen-day ring; with firstNum 3
                // and today the 15th, this is position 17.
                if (position == firstNum + nowIndex - 1) {
                    holder.txtCenter.setVisibility(View.VISIBLE);
                    holder.ivSelect.setVisibility(View.VISIBLE);
                    holder.ivSelect.setImageResource(R.mipmap.ic_day_now);
                    holder.txtCenter.setTextColor(context.getResources().getColor(android.R.color.white));
                    holder.txtCenter.setText("今天");
                } else if (position == firstNum + currentIndex - 1) {
                    holder.ivSelect.setVisibility(View.VISIBLE);
                    holder.ivSelect.setImageResource(R.mipmap.ic_day_no);
                }
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty leading/trailing cells have no day behind them
                int index = position - firstNum;
                if (index < 0 || index >= mData.size()) {
                    return;
                }
                // Store the 1-based day, then redraw all cells so the previous choice loses its
                // ring.
                currentIndex = position - firstNum + 1;
                notifyDataSetChanged();
                if (listener != null) {
                    // Labels must parse as integers, or valueOf throws.
                    listener.onSelect(Integer.valueOf(mData.get(position - firstNum)));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Before any data there are no cells; otherwise the count is blanks plus one cell per
        // label, so nothing trails the last day.
        if (mData == null) {
            return 0;
        }
        return firstNum + mData.size();
    }

    /**
     * Labels, blank count, marked days and month length must agree; hasNow is true when the shown
     * month contains the current date.
     */
    public void setData(List<String> data, int firstNum, List<Integer> selectList, int daysOfMonth, boolean hasNow) {
        this.mData = data;
        this.mSelectList = selectList;
        this.firstNum = firstNum;
        this.daysOfMonth = daysOfMonth;

        // Today and the default choice both come from the device clock's day of month.
        Calendar calendarSelect = Calendar.getInstance();
        if (hasNow) {
            nowIndex = calendarSelect.get(Calendar.DAY_OF_MONTH);
            currentIndex = calendarSelect.get(Calendar.DAY_OF_MONTH);
        } else {
            nowIndex = -100;
            currentIndex = -100;
        }
        notifyDataSetChanged();
    }


    /**
     * Holds the day label and the image drawn behind it for one cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCenter;
        ImageView ivSelect;

        public ViewHolder(View view) {
            super(view);
            ivSelect = view.findViewById(R.id.iv_select);
            txtCenter = view.findViewById(R.id.txt_center);
        }
    }


}
