/*
 * Popup for choosing coach filters: a type of 1 or 2, a time of 0, 1 or 2, a sex of 1 or 2, and a
 * level code from a three-column grid. Each tap writes its choice straight into a public string
 * field and repaints its group of views, and the grid's tap listener updates both the adapter
 * highlight and mLevel. After onFilter, a caller can therefore read the four fields directly. Any
 * dismiss reaches the listener's onDismiss, which runs before onFilter or onReset because each
 * button calls dismiss first.
 */
package com.brivatec.snowball.ui.widget.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.net.data.ScreenCoachResult;

import java.util.List;

public class FilterCoachPop extends PopupWindow {

    private final Context mContext;
    private IFilterListener listener;
    private RecyclerView recycle_level;
    public FilterCoachItemAdapter adapter;

    /**
     * These defaults equal the values set by the tvTypt1, tvTime1 and tvSex1 handlers.
     */
    public String mType = "1";  //默认
    public String mTime = "0";  //默认
    public String mSex = "1";  //默认
    /**
     * Stays empty until setData reads the first entry's code.
     */
    public String mLevel = "";

    /**
     * Needs a non-empty list, because the first entry's code becomes mLevel to match the adapter's
     * default highlight at index 0. A null list leaves the current grid and mLevel unchanged.
     */
    public void setData(List<ScreenCoachResult.ScreenCoachData.ScreenCoach> data) {
        if (data == null) {
            return;
        }

        adapter = new FilterCoachItemAdapter(data, mContext);
        recycle_level.setAdapter(adapter);
        mLevel = data.get(0).getCode();

        adapter.setOnItemClickListener(new FilterCoachItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<ScreenCoachResult.ScreenCoachData.ScreenCoach> s, int position) {
                // The adapter does not move its own highlight, so the position is set here, and a
                // full rebind repaints the old and new cells. mLevel then takes the tapped entry's
                // code.
                adapter.setPosition(position);
                adapter.notifyDataSetChanged();
                mLevel = s.get(position).getCode();
            }
        });
    }

    public FilterCoachPop(Context context) {
        super(context);
        mContext = context;
        setWidth(context.getResources().getDisplayMetrics().widthPixels);
        // Looks up the platform's status bar height by resource name and subtracts it from the
        // screen height; for example, 2340 minus 84 px gives a popup height of 2256.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = context.getResources().getDisplayMetrics().heightPixels - context.getResources().getDimensionPixelSize(resourceId);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter_coach, null, false);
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
        TextView tvTypt1, tvTypt2, tvTime1, tvTime2, tvTime3, tvSex1, tvSex2;
        tvTypt1 = view.findViewById(R.id.tvTypt1);
        tvTypt2 = view.findViewById(R.id.tvTypt2);
        tvTime1 = view.findViewById(R.id.tvTime1);
        tvTime2 = view.findViewById(R.id.tvTime2);
        tvTime3 = view.findViewById(R.id.tvTime3);
        tvSex1 = view.findViewById(R.id.tvSex1);
        tvSex2 = view.findViewById(R.id.tvSex2);

        recycle_level = view.findViewById(R.id.recycle_level);
        // Level entries are laid out three per row.
        GridLayoutManager linearLayoutManager5 = new GridLayoutManager(mContext, 3);
        recycle_level.setLayoutManager(linearLayoutManager5);

        // The type options only swap text colors, while the time and sex options swap both
        // background and text color.
        tvTypt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTypt1.setTextColor(mContext.getResources().getColor(R.color.color_67abe8));
                tvTypt2.setTextColor(mContext.getResources().getColor(R.color.color_666666));

                mType = "1";
            }
        });
        tvTypt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTypt2.setTextColor(mContext.getResources().getColor(R.color.color_67abe8));
                tvTypt1.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                mType = "2";
            }
        });

        // Each time option highlights itself, un-highlights the other two and stores its value:
        // tvTime1 gives 0, tvTime2 gives 1 and tvTime3 gives 2.
        tvTime1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTime1.setBackgroundResource(R.drawable.shape_round_blue);
                tvTime2.setBackgroundResource(R.drawable.bg_gray_stoke_normal);
                tvTime3.setBackgroundResource(R.drawable.bg_gray_stoke_normal);

                tvTime1.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tvTime2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                tvTime3.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                mTime = "0";
            }
        });

        tvTime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTime2.setBackgroundResource(R.drawable.shape_round_blue);
                tvTime1.setBackgroundResource(R.drawable.bg_gray_stoke_normal);
                tvTime3.setBackgroundResource(R.drawable.bg_gray_stoke_normal);

                tvTime2.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tvTime1.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                tvTime3.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                mTime = "1";
            }
        });
        tvTime3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTime3.setBackgroundResource(R.drawable.shape_round_blue);
                tvTime2.setBackgroundResource(R.drawable.bg_gray_stoke_normal);
                tvTime1.setBackgroundResource(R.drawable.bg_gray_stoke_normal);

                tvTime3.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tvTime2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                tvTime1.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                mTime = "2";
            }
        });

        // The sex options work the same way with two views: tvSex1 stores 1 and tvSex2 stores 2.
        tvSex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSex1.setBackgroundResource(R.drawable.shape_round_blue);
                tvSex2.setBackgroundResource(R.drawable.bg_gray_stoke_normal);

                tvSex1.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tvSex2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                mSex = "1";
            }
        });
        tvSex2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSex2.setBackgroundResource(R.drawable.shape_round_blue);
                tvSex1.setBackgroundResource(R.drawable.bg_gray_stoke_normal);

                tvSex1.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                tvSex2.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                mSex = "2";
            }
        });

        // Reset only dismisses and calls onReset; the four fields, the option views and the grid
        // highlight keep their current values.
        view.findViewById(R.id.btnReset).setOnClickListener(v -> {

            dismiss();
            if (listener != null) {
                listener.onReset();
            }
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
