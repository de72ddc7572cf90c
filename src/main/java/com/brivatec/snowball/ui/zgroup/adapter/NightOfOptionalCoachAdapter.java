/*
 * Shows the night time slots of one entry of a coach-availability list as a RecyclerView of
 * fixed-height text cells. setData supplies the whole list plus the index of the entry to show,
 * and getItemCount and onBindViewHolder both read only that entry's night array, so the index must
 * be valid for the list. Each slot's whether status sets its colors and clickability. Tapping a
 * cell reports the list, position and index to the registered listener, then flips the slot
 * object's selected flag in place and restyles the cell.
 */
package com.brivatec.snowball.ui.zgroup.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.net.data.AppointmentReadyCoachResult;

import java.util.ArrayList;

public class NightOfOptionalCoachAdapter extends RecyclerView.Adapter<NightOfOptionalCoachAdapter.ViewHolder> {

    /**
     * Starts empty rather than null, so the item count is 0 before setData; setData keeps the
     * caller's list by reference, so the flag changes made on tap land in the caller's objects.
     */
    private ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData> mSelectList = new ArrayList<>();
    private OnItemClickListener clicklistener;
    /**
     * Which element of mSelectList is displayed; the item count and every bind go through
     * mSelectList.get(index).
     */
    private int index;


    /**
     * Stores the list and index, then redraws all rows, since the row count is recomputed from the
     * entry at the new index.
     */
    public void setData(ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData>mSelectList,int index ){
        this.index = index;
        this.mSelectList = mSelectList;
        notifyDataSetChanged();
    }

    public NightOfOptionalCoachAdapter() {
    }

    /**
     * 创建条目视图，高度为43dp
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout's root params are not applied; the params set
        // below give the row its size.
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_optianla_coach, null);
        // Full width and 43dp rounded to pixels, e.g. density 1.5 gives 64.5 + 0.5 = 65px.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,(int) (parent.getContext().getResources().getDisplayMetrics().density * 43f + 0.5f));
        view.setLayoutParams(params);
        NightOfOptionalCoachAdapter.ViewHolder holder = new NightOfOptionalCoachAdapter.ViewHolder(view);
        return holder;
    }

    /**
     * 数据展示于界面
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull NightOfOptionalCoachAdapter.ViewHolder holder, final int position) {


        // statusArray is the same list getItemCount sized, so the bound position indexes it
        // directly.
        if (mSelectList.get(index).getNightArray().size()>0){
            final ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData.AppointmentReadyCoach> statusArray = mSelectList.get(index).getNightArray();

                holder.date.setText(statusArray.get(position).getTime());


                // Status 0 gets the gray background and is disabled, 1 the selectable background
                // and is enabled, 2 the blue background and is disabled; any other value skips
                // this chain.
                if (statusArray.get(position).getWhether() == 0){
                    holder.date.setBackgroundResource(R.drawable.gray_small_background);
                    holder.date.setTextColor(Color.parseColor("#ffffff"));
                    holder.date.setClickable(false);
                }else if (statusArray.get(position).getWhether() == 1){
                    holder.date.setClickable(true);
                    holder.date.setBackgroundResource(R.drawable.bg_item_date_selector);
                    holder.date.setTextColor(Color.parseColor("#666666"));
                }else if (statusArray.get(position).getWhether() == 2){
                    holder.date.setClickable(false);
                    holder.date.setBackgroundResource(R.drawable.bg_selector_blue_small);
                    holder.date.setTextColor(Color.parseColor("#ffffff"));
                }

                // Runs after the status branch, so background and text color come from the
                // selected flag for slots that are not full or taken.
                int whether = statusArray.get(position).getWhether();
                // For example, a status 1 slot whose selected flag is true is drawn blue with
                // white text, and the same slot with the flag false goes back to the selectable
                // background and grey text, overwriting what the chain above set.
                if (whether != 0 && whether != 2 && statusArray.get(position).getSelectedAudioFilePosition()){
                    holder.date.setBackgroundResource(R.drawable.bg_selector_blue_small);
                    holder.date.setTextColor(Color.parseColor("#ffffff"));
                }else if (whether != 0 && whether != 2) {
                    holder.date.setBackgroundResource(R.drawable.bg_item_date_selector);
                    holder.date.setTextColor(Color.parseColor("#666666"));
                }

                // The listener is attached to every row, including disabled ones;
                // setOnClickListener makes a view clickable again, which is why the disable step
                // for statuses 0 and 2 comes after it.
                holder.date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The callback runs before the flag is flipped, so the listener sees the
                        // slot's state as it was before this tap.
                        if (clicklistener!=null){
                            clicklistener.onItemClick(mSelectList,position,index);
                        }

                        // Changes the shared data object and restyles only this cell instead of
                        // notifying the adapter, so other cells keep their look and a later rebind
                        // draws the same state from the flag.
                        statusArray.get(position).setSelectedAudioFilePosition(!statusArray.get(position).getSelectedAudioFilePosition());

                        if (statusArray.get(position).getSelectedAudioFilePosition()){
                            holder.date.setBackgroundResource(R.drawable.bg_selector_blue_small);
                            holder.date.setTextColor(Color.parseColor("#ffffff"));
                        }else {
                            holder.date.setBackgroundResource(R.drawable.bg_item_date_selector);
                            holder.date.setTextColor(Color.parseColor("#666666"));
                        }


                    }
                });
                // Must follow setOnClickListener; moved earlier, it would be undone and status 0
                // and 2 cells would stay tappable.
                if (whether == 0 || whether == 2){
                    holder.date.setClickable(false);
                }
            }

    }


    /**
     * 获取集合中子条目的个数
     * @return
     */
    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list; otherwise the number of night slots in the entry at
        // index.
        if (mSelectList != null && mSelectList.size() > 0)
            return mSelectList.get(index).getNightArray().size();
        else
            return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView date;


        public ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
        }
    }

    //点击条目的回调
    public interface OnItemClickListener {
        /**
         * The tapped slot is array.get(index).getNightArray().get(position).
         */
        void onItemClick(ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData> array, int position,int index);
    }

    public void setOnItemClickListener(OnItemClickListener clicklistener1) {
        this.clicklistener = clicklistener1;
    }
}
