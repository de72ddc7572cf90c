/*
 * Full-screen popup with four grids of filter entries, one each for the map keys state, areas,
 * type and time, all in single-pick mode. setData builds the adapters, and show stores the
 * listener and opens the popup at the bottom of the parent's window. Both buttons dismiss the
 * popup and then call back. Every dismiss, including the one from touching the root view, reaches
 * the listener's onDismiss through the dismiss listener, so onDismiss runs before onFilter or
 * onReset.
 */
package com.brivatec.snowball.ui.widget.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.net.data.ActPopResult;

import java.util.HashMap;
import java.util.List;

public class FilterActPop extends PopupWindow {

    private final Context mContext;

    private RecyclerView recyclerView2;
    /**
     * These adapters are public so a caller can read each grid's pick, for example through
     * getSelect, after onFilter.
     */
    public FilterActItemAdapter adapter2;
    private RecyclerView recyclerView3;
    public FilterActItemAdapter adapter3;
    private RecyclerView recyclerView4;
    public FilterActItemAdapter adapter4;
    private RecyclerView recyclerView5;
    public FilterActItemAdapter adapter5;

    private IFilterListener listener;

    /**
     * A null map leaves the grids as they were. Each other call replaces all four adapters, so
     * earlier picks are lost.
     */
    public void setData(HashMap<String, List<ActPopResult.FilterItem>> map) {
        if (map == null) {
            return;
        }
        adapter2 = new FilterActItemAdapter(map.get("state"), false);
        recyclerView2.setAdapter(adapter2);

        adapter3 = new FilterActItemAdapter(map.get("areas"), false);
        recyclerView3.setAdapter(adapter3);

        adapter4 = new FilterActItemAdapter(map.get("type"), false);
        recyclerView4.setAdapter(adapter4);

        adapter5 = new FilterActItemAdapter(map.get("time"), false);
        recyclerView5.setAdapter(adapter5);
    }

    public FilterActPop(Context context) {
        super(context);
        mContext = context;
        setWidth(context.getResources().getDisplayMetrics().widthPixels);
        setHeight(context.getResources().getDisplayMetrics().heightPixels);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set together with focusable and outside-touchable, so touches
        // outside the popup close it.
        setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter_act, null, false);
        // Any touch on the root layout closes the popup; returning false leaves the event
        // unconsumed.
        view.setOnTouchListener((v, event) -> {
            dismiss();
            return false;
        });
        setContentView(view);
        setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        initView(view);
    }

    private void initView(View view) {
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        recyclerView3 = view.findViewById(R.id.recyclerView3);
        recyclerView4 = view.findViewById(R.id.recyclerView4);
        recyclerView5 = view.findViewById(R.id.recyclerView5);

        // Each grid lays out its entries four per row.
        GridLayoutManager linearLayoutManager2 = new GridLayoutManager(mContext, 4);
        recyclerView2.setLayoutManager(linearLayoutManager2);

        GridLayoutManager linearLayoutManager3 = new GridLayoutManager(mContext, 4);
        recyclerView3.setLayoutManager(linearLayoutManager3);

        GridLayoutManager linearLayoutManager4 = new GridLayoutManager(mContext, 4);
        recyclerView4.setLayoutManager(linearLayoutManager4);


        GridLayoutManager linearLayoutManager5 = new GridLayoutManager(mContext, 4);
        recyclerView5.setLayoutManager(linearLayoutManager5);

        // Reset dismisses first, then calls onReset, and only afterwards returns all four adapters
        // to index 0 and list [0], so an onReset callback that reads the adapters still sees the
        // old picks. The handler uses all four adapters, so setData must have run with a map
        // before this button is tapped.
        view.findViewById(R.id.btnReset).setOnClickListener(v -> {

            dismiss();
            if (listener != null) {
                listener.onReset();
            }

            adapter2.selectPosition = 0;
            adapter2.selectMorePosition.clear();
            adapter2.selectMorePosition.add(0);
            adapter2.notifyDataSetChanged();

            adapter3.selectPosition = 0;
            adapter3.selectMorePosition.clear();
            adapter3.selectMorePosition.add(0);
            adapter3.notifyDataSetChanged();

            adapter4.selectPosition = 0;
            adapter4.selectMorePosition.clear();
            adapter4.selectMorePosition.add(0);
            adapter4.notifyDataSetChanged();

            adapter5.selectPosition = 0;
            adapter5.selectMorePosition.clear();
            adapter5.selectMorePosition.add(0);
            adapter5.notifyDataSetChanged();
        });

        view.findViewById(R.id.btnComplete).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onFilter();
            }
        });
    }

    /**
     * The listener is replaced on each show, so callbacks go to the caller of the latest show.
     */
    public void show(View parent, IFilterListener listener) {
        this.listener = listener;
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface IFilterListener {
        void onFilter();

        void onReset();

        void onDismiss();
    }
}
