// Stand-in for Tencent IM UI kit's TitleBarLayout: a 48dp row with a left group (icon and the word
// 返回, the kit's back button), a title and a right group (icon).
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final LinearLayout leftGroup;
    private final ImageView leftIcon;
    private final TextView leftTitle;
    private final TextView middleTitle;
    private final TextView rightTitle;
    private final LinearLayout rightGroup;
    private final ImageView rightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The density is cut to a whole number first: at 2.75, one dp counts as 2px, so the
        // minimum height comes to 96px.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        setMinimumHeight(48 * dp);
        leftGroup = new LinearLayout(context);
        leftGroup.setGravity(Gravity.CENTER_VERTICAL);
        leftGroup.setPadding(12 * dp, 0, 12 * dp, 0);
        // No drawable is set on either icon here, while the kit's bar shows a back arrow at the
        // left.
        leftIcon = new ImageView(context);
        leftTitle = new TextView(context);
        leftTitle.setText("返回");
        leftGroup.addView(leftIcon, new LayoutParams(24 * dp, 24 * dp));
        leftGroup.addView(leftTitle);
        middleTitle = new TextView(context);
        middleTitle.setGravity(Gravity.CENTER);
        rightGroup = new LinearLayout(context);
        rightTitle = new TextView(context);
        rightIcon = new ImageView(context);
        rightGroup.addView(rightTitle);
        rightGroup.addView(rightIcon);
        addView(leftGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, 48 * dp));
        addView(middleTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightGroup);
    }

    public LinearLayout getLeftGroup() { return leftGroup; }
    public ImageView getLeftIcon() { return leftIcon; }
    public LinearLayout getRightGroup() { return rightGroup; }
    public ImageView getRightIcon() { return rightIcon; }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftGroup.setOnClickListener(listener);
    }

    @Override
    public void setTitle(String title, POSITION position) {
        if (position == POSITION.LEFT) {
            leftTitle.setText(title);
        } else if (position == POSITION.RIGHT) {
            rightTitle.setText(title);
        } else {
            middleTitle.setText(title);
        }
    }
}
