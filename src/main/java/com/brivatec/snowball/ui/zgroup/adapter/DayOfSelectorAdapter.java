/*
 * Shows a single-choice list of date strings and remembers the chosen row in position. The chosen
 * row is drawn white on the blue background, and the others use the white background. A tap
 * reports the list and row to the listener, then makes that row current and redraws the whole
 * list.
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

import java.util.ArrayList;
import java.util.List;

public class DayOfSelectorAdapter extends RecyclerView.Adapter<DayOfSelectorAdapter.ViewHolder> {
    private OnItemClickListener clicklistener;

    private ArrayList<String> listData;

    /**
     * Index of the highlighted row; -1 highlights none, and setData does not reset it.
     */
    private int position = -1;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConstraintLayout cl =
                (ConstraintLayout) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_date_appointment, null);
        //设置item一行的比例
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams
                (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        cl.setLayoutParams(params);
        return new ViewHolder(cl);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only reached with non-null data, since getItemCount returns 0 when listData is null.
        if (listData.size() > 0) {
            holder.tvDate.setText(listData.get(position));
        }

        if (this.position==position) {
            holder.tvDate.setTextColor(Color.parseColor("#ffffff"));
            holder.root.setBackgroundResource(R.drawable.shape_round_blue);
        } else {
            holder.tvDate.setTextColor(Color.parseColor("#666666"));
            holder.root.setBackgroundResource(R.drawable.bg_selector_white_width_small);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing, not even moving the highlight.
                if (clicklistener != null && listData != null) {
                    clicklistener.onItemClick(listData, position);
                    setPosition(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (listData != null && listData.size() > 0)
            return listData.size();
        else
            return 0;
    }

    public void setData(ArrayList<String> list) {
        this.listData = list;
        notifyDataSetChanged();
    }

    /**
     * Can also be called from outside to preselect a row; a value outside the list highlights
     * nothing.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clicklistener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        ConstraintLayout root;
        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            root = (ConstraintLayout)itemView.findViewById(R.id.root);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(List<String> list, int position);
    }
}
