/*
 * Shows a list of named filter entries as toggleable text cells and remembers which ones are
 * picked. Single mode keeps one index, and multi mode keeps an ordered list of indices. Binding
 * sets each cell's selected state from that state, click listeners change the state and ask for a
 * rebind, and getSelect turns the state into codes. In multi mode entry 0 is kept apart from the
 * others: it is the fallback when nothing else is picked, and it drops out as soon as another
 * entry is picked.
 */
package com.brivatec.snowball.ui.widget.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.net.data.ActPopResult;

import java.util.ArrayList;
import java.util.List;

public class FilterActItemAdapter extends RecyclerView.Adapter<FilterActItemAdapter.ViewHolder> {
    /**
     * Single-mode index; it starts at 0, so the first entry shows as picked before any click.
     */
    public int selectPosition = 0;
    /**
     * Multi-mode indices in the order they were picked; the list holds either 0 alone or a set of
     * non-zero indices.
     */
    public List<Integer> selectMorePosition = new ArrayList<>();
    private final List<ActPopResult.FilterItem> mData;
    private boolean enableMore;

    /**
     * Single mode returns the code of the selected item. Multi mode joins the codes of the selected
     * entries with commas in the order they were picked.
     */
    public String getSelect() {
        // Example: picking entry 3 and then entry 1 on entries with codes a, b, c, d gives "d,b".
        // An empty list gives an empty string.
        if (enableMore) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selectMorePosition.size(); i++) {
                stringBuilder.append(mData.get(selectMorePosition.get(i)).getCode());
                if (i != selectMorePosition.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            return stringBuilder.toString();
        } else {
            return mData.get(selectPosition).getCode();
        }
    }

    public FilterActItemAdapter(List<ActPopResult.FilterItem> data, boolean enableMore) {
        this.enableMore = enableMore;
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_act_filter, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterActItemAdapter.ViewHolder holder, int position) {
        holder.txtFilter.setText(mData.get(position).getName());
        if (enableMore) {
            // Cell 0 shows as picked when nothing is picked yet, and binding it puts 0 into the
            // list, so getSelect has a code to return once the first row is bound.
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
            holder.txtFilter.setOnClickListener(v -> {
                // Tapping entry 0 while it is picked changes nothing. Tapping it otherwise clears
                // every other pick and rebinds all cells.
                if (position == 0 && holder.txtFilter.isSelected()) {
                    return;
                }
                if (position == 0 && !holder.txtFilter.isSelected()) {
                    selectMorePosition.clear();
                    selectMorePosition.add(0);
                    notifyDataSetChanged();
                    return;
                }
                // The view's selected flag is flipped first and then read back to decide whether
                // the index is added or removed.
                holder.txtFilter.setSelected(!holder.txtFilter.isSelected());
                if (holder.txtFilter.isSelected()) {
                    selectMorePosition.add(position);
                    // Picking a non-zero entry while 0 is in the list removes 0. For example, with
                    // two entries, list [0] plus a tap on 1 becomes [0,1]; size 2 equals the entry
                    // count, so 0 is dropped and [1] remains.
                    if (selectMorePosition.size() == mData.size()) {
                        selectMorePosition.remove(Integer.valueOf(0));
                        notifyDataSetChanged();
                    } else if (selectMorePosition.contains(0) && selectMorePosition.size() > 1) {
                        selectMorePosition.remove(Integer.valueOf(0));
                        notifyDataSetChanged();
                    }
                } else {
                    // Integer.valueOf makes this remove the value, not the element at that index.
                    // If nothing remains, 0 is put back and all cells are rebound.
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
            holder.txtFilter.setOnClickListener(v -> {
                // In single mode the tapped index replaces the old one, and a full rebind clears
                // the old highlight.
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
     * Clears only the single-mode index; the multi-mode list is left as it is and no rebind is
     * requested.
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
