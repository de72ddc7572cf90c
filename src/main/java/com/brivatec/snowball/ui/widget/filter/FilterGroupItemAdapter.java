/*
 * Shows a list of GroupPopItem entries as selectable text chips and tracks which ones are picked.
 * Depending on the flag given at construction, the user picks one item (selectPosition) or several
 * (selectMorePosition). Binding reads that shared selection state to set each chip's selected
 * flag, and click handlers update the state and refresh rows; getSelect turns the current
 * selection into item codes. Position 0 is the default choice: selection starts there, and multi
 * mode returns to it when nothing else is picked.
 */
package com.brivatec.snowball.ui.widget.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.net.data.GroupPopResult;

import java.util.ArrayList;
import java.util.List;

public class FilterGroupItemAdapter extends RecyclerView.Adapter<FilterGroupItemAdapter.ViewHolder>{
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear on the next
     * bind.
     */
    private List<GroupPopResult.GroupPopItem> mData;

    /**
     * Single-mode selection; public so the owning popup can set it back to 0 directly.
     */
    public int selectPosition = 0;

    /**
     * Multi-mode selection as adapter positions in the order they were tapped; after any click is
     * handled it holds either [0] alone or only non-zero positions.
     */
    public List<Integer> selectMorePosition = new ArrayList<>();

    // 是否可以多选
    private boolean enableMore;

    /**
     * Single mode returns the selected item's code as text. Multi mode joins the codes of the items
     * at selectMorePosition with commas in click order, e.g. [3, 1] gives "<code 3>,<code 1>".
     */
    public String getSelect() {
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
            return String.valueOf(mData.get(selectPosition).getCode());
        }
    }

    public FilterGroupItemAdapter(List<GroupPopResult.GroupPopItem> mData, boolean enableMore) {
        this.enableMore = enableMore;
        this.mData = mData;
    }

    @NonNull
    @Override
    public FilterGroupItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterGroupItemAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_act_filter,null));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterGroupItemAdapter.ViewHolder holder, int position) {
        holder.txtFilter.setText(mData.get(position).getName());
        if (enableMore) {
            // The first chip shows as selected when nothing is picked yet or when 0 is in the
            // list; an empty list gets 0 added here, so the first bind sets the default selection.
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
            // The handler captures the position at bind time; toggles of other chips change only
            // that chip's flag, and the whole list rebinds only when position 0 gains or loses its
            // place.
            holder.txtFilter.setOnClickListener(v -> {
                // Tapping the first chip while it is on is ignored, so 0 can't be deselected
                // directly.
                if (position == 0 && holder.txtFilter.isSelected())  {
                    return;
                }
                // Tapping the first chip while it is off drops every other pick and selects only
                // position 0.
                if (position == 0 && !holder.txtFilter.isSelected()) {
                    selectMorePosition.clear();
                    selectMorePosition.add(0);
                    notifyDataSetChanged();
                    return;
                }
                holder.txtFilter.setSelected(!holder.txtFilter.isSelected());
                if (holder.txtFilter.isSelected()) {
                    // Example: from [0], tapping 2 gives [0, 2], then 0 is removed below, leaving
                    // [2]; tapping 3 next gives [2, 3] with no rebind.
                    selectMorePosition.add(position);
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
                    // Removes by Integer value, not by index; when the last pick goes, the list
                    // falls back to [0] and the first chip is redrawn as selected.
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
            // Single mode: each tap moves the one selection and rebinds every row so the previous
            // chip clears.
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
     * Only the single-mode index is reset and no rebind is requested, so visible chips keep their
     * look until rebound.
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
