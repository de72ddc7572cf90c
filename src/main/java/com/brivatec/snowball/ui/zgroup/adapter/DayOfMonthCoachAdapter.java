/*
 * Binds a month grid of a coach's daily availability. The first firstNum cells are blank padding;
 * after that, cell firstNum + i shows day label mData[i], styled from the status of
 * mSelectList[i]. setData supplies both lists, the padding and the day count, then redraws.
 * currentIndex remembers the chosen day and is set by a tap or by clickIndex; the chosen cell gets
 * the marker icon only when that day is free or booked. Taps report the day number to
 * IDaySelectListener and, for free or booked days, the whole status list and index to
 * OnItemClickListener.
 */
package com.brivatec.snowball.ui.zgroup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.net.data.AppointmentReadyCoachResult;

import java.util.ArrayList;
import java.util.List;

public class DayOfMonthCoachAdapter extends RecyclerView.Adapter<DayOfMonthCoachAdapter.ViewHolder> {

    private List<String> mData;

    private Context context;
    private IDaySelectListener listener;
    private int flag = 1;

    /**
     * Selected day as an offset from the first day cell, not a grid position; the highlighted cell
     * is firstNum + currentIndex.
     */
    private int currentIndex;
    /**
     * Scratch holder for the status of the cell being bound; it is overwritten on each bind.
     */
    private AppointmentReadyCoachResult.AppointmentReadyCoachData selectData;

    /**
     * firstNum is the number of leading blank cells before the first day. daysOfMonth marks where
     * trailing cells begin.
     */
    private int firstNum, daysOfMonth;
    /**
     * 0表示可查看不可选  1表示有空
     */
    private List<AppointmentReadyCoachResult.AppointmentReadyCoachData> mSelectList = new ArrayList<>();
    private OnItemClickListener clicklistener;

    public DayOfMonthCoachAdapter(Context context, List<String> data) {
        this.context = context;
        this.mData = data;
        flag = 1;
    }

    public void setListener(IDaySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params are set by hand: full width and 43dp
        // tall, rounded to the nearest pixel. At density 2.0, 43 × 2.0 + 0.5 = 86.5, truncated to
        // 86 px.
        ConstraintLayout cl =
                (ConstraintLayout) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_calendar_coach, null);
        //设置item一行的比例
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams
                .MATCH_PARENT, (int) (43 * parent.getContext().getResources().getDisplayMetrics().density + 0.5f));
        cl.setLayoutParams(params);
        return new ViewHolder(cl);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With an empty status list, nothing is bound and no click listener is attached.
        if (mSelectList != null && mSelectList.size() > 0) {
            // Leading blank cell before the first day of the month.
            if (position < firstNum) {
                holder.txtCenter.setVisibility(View.INVISIBLE);
                holder.txt_stats.setVisibility(View.INVISIBLE);
                holder.ivSelect.setVisibility(View.INVISIBLE);
                holder.iv_yiyue.setVisibility(View.GONE);
            } else if (position >= (firstNum + daysOfMonth)) {
                holder.txtCenter.setVisibility(View.INVISIBLE);
                holder.txt_stats.setVisibility(View.INVISIBLE);
                holder.ivSelect.setVisibility(View.INVISIBLE);
            } else {
                // Views start hidden so recycled holders do not keep a previous day's label or
                // marker; the branches below reveal what applies.
                holder.txtCenter.setVisibility(View.INVISIBLE);
                holder.txt_stats.setVisibility(View.INVISIBLE);
                holder.ivSelect.setVisibility(View.INVISIBLE);
                if (position < (mData.size() + firstNum)) {
                    // Status records are indexed like the labels, so mSelectList needs an entry
                    // for every label shown.
                    selectData = mSelectList.get(position - firstNum);
                    holder.txtCenter.setVisibility(View.VISIBLE);
                    holder.txtCenter.setText(mData.get(position - firstNum));
                    holder.txtCenter.setTextColor(Color.parseColor("#999999"));

                    if (selectData.getStatus() == 0) {  // 服务器  0忙碌  1空闲 2已约
                        holder.txt_stats.setVisibility(View.VISIBLE);
                        holder.iv_yiyue.setVisibility(View.GONE);
                        holder.txt_stats.setText("已满");
                        holder.txt_stats.setTextColor(Color.parseColor("#999999"));
                        holder.txtCenter.setTextColor(Color.parseColor("#999999"));
                    } else  if (selectData.getStatus() == 1) {
                        holder.txt_stats.setText("空闲");
                        holder.txt_stats.setVisibility(View.VISIBLE);
                        holder.iv_yiyue.setVisibility(View.GONE);
                        holder.txtCenter.setTextColor(Color.parseColor("#5BD2B6"));
                        holder.txt_stats.setTextColor(Color.parseColor("#5BD2B6"));
                    } else  if (selectData.getStatus() == 2) {
                        holder.txt_stats.setText("已约");
                        holder.iv_yiyue.setVisibility(View.VISIBLE);
                        holder.txt_stats.setVisibility(View.VISIBLE);
                        holder.txtCenter.setTextColor(Color.parseColor("#ffffff"));
                        holder.txt_stats.setTextColor(Color.parseColor("#ffffff"));
                    }else  if (selectData.getStatus() == 0) {
                        holder.txt_stats.setText("已满");
                        holder.txt_stats.setVisibility(View.VISIBLE);
                        holder.iv_yiyue.setVisibility(View.GONE);
                        holder.txtCenter.setTextColor(Color.parseColor("#999999"));
                    }else  if (selectData.getStatus() == 3) {
                        holder.txt_stats.setText("");
                        holder.txt_stats.setVisibility(View.GONE);
                        holder.iv_yiyue.setVisibility(View.GONE);
                    }

                    // Only the chosen cell can show the marker, and only when that day is free (1)
                    // or booked (2).
                    if (position == firstNum + currentIndex) {
                        if (selectData.getStatus() == 1 || selectData.getStatus() == 2){
                            holder.ivSelect.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on padding cells are ignored.
                    if (position < firstNum)
                        return;
                    // Any day cell becomes current, even a full one, and the day listener below
                    // fires for it too. Only the item listener is limited to free or booked days.
                    currentIndex = position - firstNum;
                    notifyDataSetChanged();
                    // Labels must be numeric: "15" gives 15, and Integer.valueOf throws on
                    // anything else.
                    if (listener != null)
                        listener.onSelect(Integer.valueOf(mData.get(position - firstNum)));
                    AppointmentReadyCoachResult.AppointmentReadyCoachData clicked = mSelectList.get(position - firstNum);
                    if (clicklistener != null && (clicked.getStatus() == 1 || clicked.getStatus() == 2))
                        clicklistener.onItemClick(mSelectList, position - firstNum);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null)
            return 0;
        // The count covers the padding plus one cell per label; daysOfMonth does not affect it.
        return mData.size() + firstNum;
    }

    /**
     * num is the number of days in the month. The passed lists replace the current ones and the
     * grid redraws.
     */
    public void setData(List<String> mData, int firstNum, List<AppointmentReadyCoachResult.AppointmentReadyCoachData> mSelectList, int num) {
        this.mData = mData;
        this.mSelectList = mSelectList;
        this.firstNum = firstNum;
        this.daysOfMonth = num;
        notifyDataSetChanged();
        flag = 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clicklistener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCenter, txt_stats;
        ImageView ivSelect, iv_yiyue;

        public ViewHolder(View itemView) {
            super(itemView);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            txtCenter = (TextView) itemView.findViewById(R.id.txt_center);
            txt_stats = (TextView) itemView.findViewById(R.id.txt_stats);
            iv_yiyue = (ImageView) itemView.findViewById(R.id.iv_yiyue);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(List<AppointmentReadyCoachResult.AppointmentReadyCoachData> mSelectList, int position);
    }

    /**
     * Fires the item listener for every record whose date string contains datetime, so a short
     * fragment can match several days. currentIndex is not changed.
     */
    public void click(String datetime) {
        for (int i = 0; i < mSelectList.size(); i++) {
            if (mSelectList.get(i).getDate().contains(datetime)) {
                clicklistener.onItemClick(mSelectList, i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Takes the day from the third dash-separated field. A string ending in -07 gives 7, so al is
     * 6 + firstNum and currentIndex is 6; this assumes the status list starts at day one.
     */
    public void clickIndex(String date) {
        flag = 2;
        String[] split = date.split("-");

        int al = Integer.valueOf(split[2].trim()) + firstNum - 1;
        currentIndex = al - firstNum;
        if (clicklistener != null)
            clicklistener.onItemClick(mSelectList, al - firstNum);
        notifyDataSetChanged();
    }

    public interface IDaySelectListener {
        void onSelect(int date);
    }

}
