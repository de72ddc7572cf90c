/*
 * An ItemTouchHelper callback that keeps a picture grid and two caller-owned string lists in the
 * same order. The lists are kept by reference, so the caller sees every change. onMove moves an
 * entry to the same index in both lists and tells the adapter. onChildDraw watches whether the
 * dragged tile has reached the grid's bottom edge, reports each change to the listener, and on
 * release there removes the entry from both lists. clearView makes the tile visible again and
 * reports that the drag has ended.
 */
package com.brivatec.snowball.ui.zme.widget;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brivatec.snowball.ui.zme.adapter.PostArticleImgfourAdapter;

import java.util.List;

/**
 * Drag callback of the picture grid: dragging reorders the pictures (the last tile, the "+" tile, stays last);
 * dropping a picture below the grid removes it. The listener hears when a drag starts/ends and when the
 * dragged picture is over the delete area.
 */
public class InfoPhontCallBack extends ItemTouchHelper.Callback {

    private final PostArticleImgfourAdapter adapter;
    /**
     * dragImages and originImages must line up index for index, because every move and removal
     * applies the same index to both.
     */
    private final List<String> dragImages;
    private final List<String> originImages;
    private DragListener dragListener;
    /**
     * The last over-delete state sent to the listener, so that it hears only changes.
     */
    private boolean inDelete = false;

    public InfoPhontCallBack(PostArticleImgfourAdapter adapter, List<String> dragImages, List<String> originImages) {
        this.adapter = adapter;
        this.dragImages = dragImages;
        this.originImages = originImages;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Grids allow dragging in all four directions, linear lists only up and down.
        int dragFlags = (lm instanceof GridLayoutManager || lm instanceof StaggeredGridLayoutManager)
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // The swipe flags are 0, so swiping is never offered and onSwiped stays empty.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // the "+" tile is the last one and keeps its place
        if (to == dragImages.size() - 1 || from == dragImages.size() - 1) {
            return false;
        }
        // Removing first shifts the later entries: in [a,b,c,+] a move from 0 to 2 gives [b,c,+]
        // and then [b,c,a,+].
        dragImages.add(to, dragImages.remove(from));
        originImages.add(to, originImages.remove(from));
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, a drag starts only when the caller starts it on the
        // ItemTouchHelper.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag is reported here; its end is reported from clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragListener != null) {
            dragListener.dragState(true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Example: with a grid 600 px high and a tile whose bottom is at 500, a dY of 100
            // reaches 600 and counts as over.
            boolean over = viewHolder.itemView.getBottom() + dY >= recyclerView.getHeight();
            if (over != inDelete && dragListener != null) {
                dragListener.deleteState(over);
            }
            inDelete = over;
            // isCurrentlyActive is false once the finger is lifted and the tile settles, so the
            // removal happens on the first such frame over the area.
            if (!isCurrentlyActive && over) {
                // dropped on the delete area
                int pos = viewHolder.getAdapterPosition();
                // This excludes the "+" tile and the -1 position of a holder that is no longer
                // bound.
                if (pos >= 0 && pos < dragImages.size() - 1) {
                    // Hides the tile so that it is not seen animating back to its slot.
                    viewHolder.itemView.setVisibility(android.view.View.INVISIBLE);
                    dragImages.remove(pos);
                    originImages.remove(pos);
                    adapter.notifyItemRemoved(pos);
                }
                inDelete = false;
                if (dragListener != null) {
                    dragListener.deleteState(false);
                }
                // Skipping super leaves this frame undrawn.
                return;
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the hiding done on delete, because the holder's view can be reused for another
        // item.
        viewHolder.itemView.setVisibility(android.view.View.VISIBLE);
        if (dragListener != null) {
            dragListener.dragState(false);
            dragListener.clearView();
        }
    }

    /**
     * deleteState gets each change of the over-delete state, dragState gets true at the start of a
     * drag and false at its end, and clearView follows the end of each drag.
     */
    public interface DragListener {
        void deleteState(boolean delete);

        void dragState(boolean start);

        void clearView();
    }
}
