/*
 * A full-width popup for filtering groups, with four single-choice chip grids and a location
 * picker. setData fills the grids from a map of item lists. The reset button returns every grid to
 * its first entry and clears the location; the confirm button closes the popup and reports
 * onFilter. The location comes back from a map screen through the "locationclick" event and is
 * kept as a PoiItem, whose title getLocation returns. show stores the listener that then receives
 * reset, filter and dismiss callbacks.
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
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.net.data.GroupPopResult;
import com.brivatec.snowball.ui.zhome.activity.ShowMapViewActivity;

import java.util.HashMap;
import java.util.List;

public class FilterGroupPop extends PopupWindow {

    /**
     * Callbacks for the reset and confirm buttons and for every dismissal, whatever causes it.
     */
    public interface IFilterListener {
        void onReset();
        void onFilter();
        void onDismiss();
    }

    /**
     * Public so callers can read getSelect() from each grid; null until setData runs.
     */
    public FilterGroupItemAdapter adapter2;
    public FilterGroupItemAdapter adapter3;
    public FilterGroupItemAdapter adapter4;
    public FilterGroupItemAdapter adapter5;

    private final Context mContext;
    private final View view;

    private RecyclerView recyclerView2;
    private RecyclerView recyclerView3;
    private RecyclerView recyclerView4;
    private RecyclerView recyclerView5;

    /**
     * The place picked on the map screen; null until one arrives and again after reset.
     */
    private PoiItem poiItem;

    private IFilterListener listener;

    /**
     * Must run after construction, since initView looks up the RecyclerViews. Each call builds
     * fresh adapters, dropping earlier selections. The keys "groupLable", "payTimeCount",
     * "difference" and "endTimeOrderBy" feed the four grids in that order, and each must map to a
     * list.
     */
    public void setData(HashMap<String, List<GroupPopResult.GroupPopItem>> data) {
        if (data == null) return;

        adapter2 = new FilterGroupItemAdapter(data.get("groupLable"), false);
        recyclerView2.setAdapter(adapter2);

        adapter3 = new FilterGroupItemAdapter(data.get("payTimeCount"), false);
        recyclerView3.setAdapter(adapter3);

        adapter4 = new FilterGroupItemAdapter(data.get("difference"), false);
        recyclerView4.setAdapter(adapter4);

        adapter5 = new FilterGroupItemAdapter(data.get("endTimeOrderBy"), false);
        recyclerView5.setAdapter(adapter5);
    }

    @SuppressLint("ClickableViewAccessibility")
    public FilterGroupPop(Context context) {
        super(context);
        mContext = context;
        setWidth(context.getResources().getDisplayMetrics().widthPixels);
        // Screen height minus the status bar height, read from the platform's status_bar_height
        // dimension resource; e.g. a 2400 px screen and a 72 px bar give 2328 px.
        int height = context.getResources().getDisplayMetrics().heightPixels - context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("status_bar_height","dimen", "android"));
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty ColorDrawable gives the window a transparent background.
        setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view = LayoutInflater.from(context).inflate(R.layout.layout_filter_group,null);
        // A touch that reaches the root without a child handling it closes the popup; returning
        // false leaves the event unconsumed.
        view.setOnTouchListener((v, event) -> {
            dismiss();
            return false;
        });
        setContentView(view);
        // Runs on every dismissal, including those caused by the buttons and by outside touches.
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

        // Each grid lays its chips out four per row.
        GridLayoutManager layoutManager2 = new GridLayoutManager(mContext, 4);
        recyclerView2.setLayoutManager(layoutManager2);

        GridLayoutManager layoutManager3 = new GridLayoutManager(mContext, 4);
        recyclerView3.setLayoutManager(layoutManager3);

        GridLayoutManager layoutManager4 = new GridLayoutManager(mContext, 4);
        recyclerView4.setLayoutManager(layoutManager4);

        GridLayoutManager layoutManager5 = new GridLayoutManager(mContext, 4);
        recyclerView5.setLayoutManager(layoutManager5);

        // The adapters are used without a null check, so setData must run before reset is tapped.
        // The listener's onReset runs before the grids are cleared, so it still sees the old
        // selections.
        view.findViewById(R.id.tv_reset).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onReset();
            // Setting both the index and the multi-select list back to position 0 restarts the
            // grid in either mode.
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

            // Clearing poiItem makes getLocation return an empty string again.
            poiItem = null;
            TextView textView = view.findViewById(R.id.tv_location);
            textView.setText("");
        });

        // Closes the popup first, then reports; selections and location stay readable through the
        // adapters and getLocation.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onFilter();
        });

        view.findViewById(R.id.tv_location).setOnClickListener(v -> {
            // The chosen place arrives through the "locationclick" event observed below, not as a
            // result of this call.
            ShowMapViewActivity.Companion.startActivity(mContext);
        });

        // The context must be an activity (a LifecycleOwner) or this cast throws. The observer lives
        // as long as that activity's lifecycle, not the popup's.
        LiveEventBus.get().with("locationclick").observe((LifecycleOwner) mContext, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Only non-null payloads are taken, and each must be a PoiItem or the cast throws.
                if (o != null) {
                    poiItem = (PoiItem) o;
                    TextView textView = view.findViewById(R.id.tv_location);
                    textView.setText(poiItem.getTitle());
                }
            }
        });
    }

    public void show(View anchor, IFilterListener listener) {
        this.listener = listener;
        // The anchor only supplies the window; the popup is pinned to the bottom edge with no
        // offset.
        showAtLocation(anchor, Gravity.BOTTOM, 0,0);
    }

    public String getLocation() {
        if (poiItem == null) return "";
        return poiItem.getTitle();
    }
}
