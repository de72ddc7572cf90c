/*
 * Lists the time slots of one day, the record at index in a list of day records, and styles each
 * slot by its whether value. Full (0) and booked (2) slots are drawn grey or blue and made
 * unclickable; open (1) slots can be tapped. Each slot's selected flag lives on the slot object,
 * so a tap toggles it there and later binds restyle from it. setData chooses the list and the day,
 * and clicks are reported to OnItemClickListener with the list, the slot position and the day
 * index.
 */
package com.brivatec.snowball.ui.zgroup.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.net.data.AppointmentReadyCoachResult;

import java.util.ArrayList;

public class DayOfOptionalCoachAdapter extends RecyclerView.Adapter<DayOfOptionalCoachAdapter.ViewHolder> {
    private ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData> mSelectList = new ArrayList<>();
    /**
     * Index of the day record whose slots are shown; setData must keep it within mSelectList.
     */
    private int index;
    private OnItemClickListener clicklistener;


    public void setData(ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData> mSelectList, int index) {
        this.index = index;
        this.mSelectList = mSelectList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConstraintLayout cl =
                (ConstraintLayout) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_date_optianla_coach, null);
        //设置item一行的比例
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams
                .MATCH_PARENT, (int) (43 * parent.getContext().getResources().getDisplayMetrics().density + 0.5f));
        cl.setLayoutParams(params);
        return new ViewHolder(cl);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A day with no slots binds nothing; getItemCount already reports 0 rows for it.
        if (mSelectList.get(index).getDayArray().size() > 0) {
            ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.AppointmentReadyCoach> statusArray = mSelectList.get(index).getDayArray();
            holder.date.setText(statusArray.get(position).getTime());

            if (statusArray.get(position).getWhether() == 0) {//已满
                holder.date.setBackgroundResource(R.drawable.gray_small_background);
                holder.date.setTextColor(Color.parseColor("#ffffff"));
                holder.date.setClickable(false);
            } else if (statusArray.get(position).getWhether() == 1) {//未约
                holder.date.setClickable(true);
                holder.date.setBackgroundResource(R.drawable.bg_item_date_selector);
                holder.date.setTextColor(Color.parseColor("#666666"));
            } else if (statusArray.get(position).getWhether() == 2) {//已约
                holder.date.setClickable(false);
                holder.date.setBackgroundResource(R.drawable.bg_selector_blue_small);
                holder.date.setTextColor(Color.parseColor("#ffffff"));
            }

            // This runs after the status styling, so background and text colour follow the
            // selection flag for slots that are not full or booked. The clickable setting from the status branch is kept.
            int whether = statusArray.get(position).getWhether();
            if (whether != 0 && whether != 2 && statusArray.get(position).getSelectedAudioFilePosition()) {
                holder.date.setBackgroundResource(R.drawable.bg_selector_blue_small);
                holder.date.setTextColor(Color.parseColor("#ffffff"));
            } else if (whether != 0 && whether != 2) {
                holder.date.setBackgroundResource(R.drawable.bg_item_date_selector);
                holder.date.setTextColor(Color.parseColor("#666666"));
            }

            // setOnClickListener makes a view clickable, so the clickable state set by the status
            // branch is saved here and restored afterwards. This keeps full and booked slots from
            // responding to taps.
            boolean clickable = holder.date.isClickable();
            holder.date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the toggle, so it sees the slot's state from before
                    // this tap.
                    if (clicklistener != null)
                        clicklistener.onItemClick(mSelectList, position, index);
                    // Flipping the flag on the model keeps the choice across rebinds, where the
                    // styling block above reads it again.
                    statusArray.get(position).setSelectedAudioFilePosition(!statusArray.get(position).getSelectedAudioFilePosition());
                    if (statusArray.get(position).getSelectedAudioFilePosition()) {
                        holder.date.setBackgroundResource(R.drawable.bg_selector_blue_small);
                        holder.date.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        holder.date.setBackgroundResource(R.drawable.bg_item_date_selector);
                        holder.date.setTextColor(Color.parseColor("#666666"));
                    }
                }
            });
            holder.date.setClickable(clickable);
        }
    }

    @Override
    public int getItemCount() {
        if (mSelectList != null && mSelectList.size() > 0) {
            // One row per slot of the chosen day.
            return mSelectList.get(index).getDayArray().size();
        }
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clicklistener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData> mSelectList, int position, int index);
    }
}
