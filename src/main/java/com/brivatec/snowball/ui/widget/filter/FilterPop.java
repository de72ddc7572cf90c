/*
 * A popup with four horizontal chip rows for distance, rank, price and service; only the service
 * row allows several picks. setData builds the rows from a list of four maps. The reset button
 * returns each row to its first entry and leaves the popup open; the confirm button closes it and
 * reports onFilter. show records the listener, which also hears every dismissal.
 */
package com.brivatec.snowball.ui.widget.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;

import java.util.LinkedHashMap;
import java.util.List;

public class FilterPop extends PopupWindow {

    public interface IFilterListener {
        void onReset();
        void onFilter();
        void onDismiss();
    }

    /**
     * Public and null until setData runs; their getSelect values carry the chosen filters.
     */
    public FilterItemAdapter adapter2;
    public FilterItemAdapter adapter3;
    public FilterItemAdapter adapter4;
    public FilterItemAdapter adapter5;

    private final Context mContext;

    private RecyclerView recyclerView2;
    private RecyclerView recyclerView3;
    private RecyclerView recyclerView4;
    private RecyclerView recyclerView5;

    private IFilterListener listener;

    /**
     * The list needs maps at indexes 0 to 3, keyed "distance", "rank", "price" and "service"
     * respectively, and FilterItemAdapter parses each inner map. Calling this again replaces the
     * adapters and their selections.
     */
    public void setData(List<LinkedHashMap<String, LinkedHashMap<String, String>>> data) {
        if (data == null) return;

        adapter2 = new FilterItemAdapter(data.get(0).get("distance"), false);
        recyclerView2.setAdapter(adapter2);

        adapter3 = new FilterItemAdapter(data.get(1).get("rank"), false);
        recyclerView3.setAdapter(adapter3);

        adapter4 = new FilterItemAdapter(data.get(2).get("price"), false);
        recyclerView4.setAdapter(adapter4);

        // Only the service row is multi-select.
        adapter5 = new FilterItemAdapter(data.get(3).get("service"), true);
        recyclerView5.setAdapter(adapter5);
    }

    @SuppressLint("ClickableViewAccessibility")
    public FilterPop(Context context) {
        super(context);
        mContext = context;
        setWidth(context.getResources().getDisplayMetrics().widthPixels);
        // Leaves room for the status bar plus 60 dp. The dp value gets +0.5 and the whole sum is
        // cast to int, e.g. 2400 − 72 − (60 × 3 + 0.5) = 2147.5, which truncates to 2147 px.
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels - context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height","dimen", "android")) - (60 * context.getResources().getDisplayMetrics().density + 0.5f));
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_home_filter,null);
        // Touches that no child consumes close the popup; returning false passes the event on.
        view.setOnTouchListener((v, event) -> {dismiss(); return false;});
        setContentView(view);
        // Called for any dismissal, including the one made by the confirm button.
        setOnDismissListener(()-> {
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

        // Each row scrolls horizontally.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView2.setLayoutManager(layoutManager2);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView3.setLayoutManager(layoutManager3);

        LinearLayoutManager layoutManager4 = new LinearLayoutManager(mContext);
        layoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView4.setLayoutManager(layoutManager4);

        LinearLayoutManager layoutManager5 = new LinearLayoutManager(mContext);
        layoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView5.setLayoutManager(layoutManager5);

        // Needs setData to have run, since the adapters are dereferenced here. Unlike confirm,
        // reset keeps the popup showing and calls no listener. Setting both selectPosition and
        // selectMorePosition covers single- and multi-select rows alike.
        view.findViewById(R.id.tv_reset).setOnClickListener(v -> {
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

        // The selections remain in the public adapters for the listener to read after the popup
        // closes.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onFilter();
        });
    }

    /**
     * The anchor only supplies the window; the popup sits at the bottom edge with zero offsets.
     */
    public void show(View anchor, IFilterListener listener) {
        this.listener = listener;
        showAtLocation(anchor, Gravity.BOTTOM, 0,0);
    }
}
