/*
 * Shows coach filter entries as text cells. The entry whose index matches pos gets a blue
 * background and white text, and the rest are gray. Taps do not move the highlight: they pass the
 * list and the tapped index to the registered listener, and FilterCoachPop's listener then calls
 * setPosition and rebinds.
 */
package com.brivatec.snowball.ui.widget.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.net.data.ScreenCoachResult;

import java.util.List;

public class FilterCoachItemAdapter extends RecyclerView.Adapter<FilterCoachItemAdapter.ViewHolder> {

    private final List<ScreenCoachResult.ScreenCoachData.ScreenCoach> mData;
    /**
     * Highlighted index; it stays 0 until setPosition is called, so the first entry starts
     * highlighted.
     */
    private int pos;
    private OnItemClickListener clicklistener;
    private Context mContext;

    public FilterCoachItemAdapter(List<ScreenCoachResult.ScreenCoachData.ScreenCoach> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    /**
     * Only stores the index; the caller has to request a rebind for the cells to repaint.
     */
    public void setPosition(int position){
        this.pos = position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coach_filter, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterCoachItemAdapter.ViewHolder holder, final int position) {
        holder.txtFilter.setText(mData.get(position).getName());
        if (pos == position) {
            holder.txtFilter.setBackgroundResource(R.drawable.shape_round_blue);
            holder.txtFilter.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
        } else {
            holder.txtFilter.setBackgroundResource(R.drawable.bg_gray_stoke_normal);
            holder.txtFilter.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }

        // With no listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    clicklistener.onItemClick(mData, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Package-private, so only classes in this package can register a listener.
     */
    void setOnItemClickListener(OnItemClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }

    interface OnItemClickListener {
        void onItemClick(List<ScreenCoachResult.ScreenCoachData.ScreenCoach> s, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtFilter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtFilter = itemView.findViewById(2131299668);
        }
    }
}
