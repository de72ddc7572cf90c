/*
 * Shows a row of text chips built from a map of encoded strings and tracks the user's choice, one
 * item or several depending on the flag passed in. The constructor splits each value into a
 * display title and a data value, kept in two parallel lists; binding shows titles, while
 * getSelect returns data values. Clicks update selectPosition or selectMorePosition and refresh
 * rows. Position 0 is the default pick, and multi mode returns to it when nothing else is chosen.
 */
package com.brivatec.snowball.ui.widget.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.ViewHolder>{
    /**
     * Parallel to mData: index i holds the label shown for the value at index i of mData.
     */
    private List<String> mTitleData = new ArrayList<>();
    private List<String> mData = new ArrayList<>();

    public int selectPosition = 0;

    /**
     * Positions in tap order; after any click this is either [0] alone or only non-zero positions.
     */
    public List<Integer> selectMorePosition = new ArrayList<>();

    // 是否可以多选
    private boolean enableMore;

    /**
     * Returns data values, not titles. Multi mode joins them in tap order, e.g. positions [2, 1]
     * holding "b" and "a" give "b,a", and an empty value adds an empty segment. Single mode
     * returns the value at selectPosition.
     */
    public String getSelect() {
        if (enableMore) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selectMorePosition.size(); i++) {
                stringBuilder.append(mData.get(selectMorePosition.get(i)));
                if (i != selectMorePosition.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            return stringBuilder.toString();
        } else {
            return mData.get(selectPosition);
        }
    }

    /**
     * Map keys are ignored and values are read in insertion order. "Near,1" gives title "Near" and
     * value "1"; "Any," gives title "Any" and value ""; a value with no comma serves as both. With
     * more commas, only the first two parts are used.
     */
    public FilterItemAdapter(LinkedHashMap<String, String> mData, boolean enableMore) {
        this.enableMore = enableMore;
        for (Map.Entry<String, String> next : mData.entrySet()) {
            if (next.getValue().contains(",")) {
                if (next.getValue().endsWith(",")) {
                    this.mTitleData.add(next.getValue().split(",")[0]);
                    this.mData.add("");
                } else {
                    this.mTitleData.add(next.getValue().split(",")[0]);
                    this.mData.add(next.getValue().split(",")[1]);
                }
            } else {
                this.mTitleData.add(next.getValue());
                this.mData.add(next.getValue());
            }
        }
    }

    @NonNull
    @Override
    public FilterItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterItemAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter,null));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterItemAdapter.ViewHolder holder, int position) {
        holder.txtFilter.setText(mTitleData.get(position));
        if (enableMore) {
            // The first chip is on when nothing is chosen or when 0 is in the list; an empty list
            // gets 0 added during binding, which sets the default.
            if (position == 0 && (selectMorePosition.size() == 0 || selectMorePosition.contains(0))) {
                if (selectMorePosition.size() == 0) {
                    selectMorePosition.add(0);
                }
                holder.txtFilter.setSelected(true);
            } else {
                if (selectMorePosition.contains(position)) {
                    holder.txtFilter.setSelected(true);
                } else {
                    holder.txtFilter.setSelected(false);
                }
            }
            // The position is captured at bind time. Tapping the first chip while it is on does
            // nothing; while it is off, the tap drops every other pick.
            holder.txtFilter.setOnClickListener(v -> {
                if (position == 0 && holder.txtFilter.isSelected())  {
                    return;
                }
                if (position == 0 && !holder.txtFilter.isSelected()) {
                    selectMorePosition.clear();
                    selectMorePosition.add(0);
                    notifyDataSetChanged();
                    return;
                }
                // Other chips flip their own state directly; the list rebinds only when the first
                // chip must change its look.
                holder.txtFilter.setSelected(!holder.txtFilter.isSelected());
                if (holder.txtFilter.isSelected()) {
                    selectMorePosition.add(position);
                    // Adding any non-zero pick while 0 is present removes 0 through one of the two
                    // branches: from [0], tapping 3 gives [0, 3] and then [3].
                    if (selectMorePosition.size() == mData.size()) {
                        selectMorePosition.remove(Integer.valueOf(0));
                        notifyDataSetChanged();
                    } else {
                        if (selectMorePosition.contains(0) && selectMorePosition.size() > 1) {
                            selectMorePosition.remove(Integer.valueOf(0));
                            notifyDataSetChanged();
                        }
                    }
                } else {
                    // Removal is by value; removing the last pick restores the default [0] and
                    // rebinds.
                    selectMorePosition.remove(Integer.valueOf(position));
                    if (selectMorePosition.size() == 0) {
                        selectMorePosition.add(0);
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            if (selectPosition == position) {
                holder.txtFilter.setSelected(true);
            } else {
                holder.txtFilter.setSelected(false);
            }
            // Single mode: each tap moves the one selection and rebinds all rows.
            holder.txtFilter.setOnClickListener(v -> {
                selectPosition = position;
                notifyDataSetChanged();
            });
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Resets only the single-mode index and requests no rebind, so visible chips keep their state
     * until they are rebound.
     */
    public void reset() {
        selectPosition = 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtFilter;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtFilter = itemView.findViewById(R.id.txt_filter);
        }
    }
}
