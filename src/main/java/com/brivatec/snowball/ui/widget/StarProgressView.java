/*
 * Shows a 0 to 5 rating as five stars inflated from a layout. Each star is a clip drawable whose
 * level sets how much of it is drawn, and setScore fills whole stars and at most one half star.
 * setStartWH resizes the star wrappers and sets their spacing.
 */
package com.brivatec.snowball.ui.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.project.snowballs.snowballs.R;

import java.util.ArrayList;
import java.util.List;

public class StarProgressView extends LinearLayout {
    private ImageView start1;
    private ImageView start2;
    private ImageView start3;
    private ImageView start4;
    private ImageView start5;
    private RelativeLayout start1W;
    private RelativeLayout start2W;
    private RelativeLayout start3W;
    private RelativeLayout start4W;
    private RelativeLayout start5W;
    private List<ImageView> startList = new ArrayList<>();

    public StarProgressView(Context context) {
        this(context, null);
    }

    /**
     * The lookups below need the inflated layout, and startList keeps the stars in order so
     * setScore can index them from left to right.
     */
    public StarProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_start_progress, this);
        start1 = findViewById(R.id.start1);
        start2 = findViewById(R.id.start2);
        start3 = findViewById(R.id.start3);
        start4 = findViewById(R.id.start4);
        start5 = findViewById(R.id.start5);
        start1W = findViewById(R.id.start1_wrap);
        start2W = findViewById(R.id.start2_wrap);
        start3W = findViewById(R.id.start3_wrap);
        start4W = findViewById(R.id.start4_wrap);
        start5W = findViewById(R.id.start5_wrap);
        startList.add(start1);
        startList.add(start2);
        startList.add(start3);
        startList.add(start4);
        startList.add(start5);
        if (isInEditMode()) {
            return;
        }
    }

    /**
     * Sizes are given in dp; each wrapper becomes a wh by wh square, and the fifth wrapper gets no
     * right margin so no gap follows the last star.
     */
    public void setStartWH(int wh, int marginRight) {
        LayoutParams params1 = (LayoutParams) start1W.getLayoutParams();
        params1.width = params1.height = dpToPx(wh);
        params1.rightMargin = dpToPx(marginRight);
        LayoutParams params2 = (LayoutParams) start2W.getLayoutParams();
        params2.width = params2.height = dpToPx(wh);
        params2.rightMargin = dpToPx(marginRight);
        LayoutParams params3 = (LayoutParams) start3W.getLayoutParams();
        params3.width = params3.height = dpToPx(wh);
        params3.rightMargin = dpToPx(marginRight);
        LayoutParams params4 = (LayoutParams) start4W.getLayoutParams();
        params4.width = params4.height = dpToPx(wh);
        params4.rightMargin = dpToPx(marginRight);
        LayoutParams params5 = (LayoutParams) start5W.getLayoutParams();
        params5.width = params5.height = dpToPx(wh);
    }

    /**
     * The score is doubled so each unit is half a star. For 3.5 it becomes 7: three full stars, a
     * remainder of 0.5, and star index 3 set to level 5000. Any fraction counts, so 3.2 also
     * yields a half star. Scores above 5 are capped at five full stars.
     */
    public void setScore(double score) {
        score = score * 2;
        for (ImageView start : startList) {
            start.getDrawable().setLevel(0);// 设置初始为0，这样后面就不需要考虑怎么还原，或是减分的情况了！
        }
        if (score > 10) score = 10;// 最多十个（五颗星）
        int fullStart = (int) (score / 2);// 全星的个数，即是需要设置等级为最高的个数
        for (int i = 0; i < fullStart; i++) {// 设置最高等级
            // The drawable must be a ClipDrawable or this cast throws. Visibility is only ever set
            // to VISIBLE here, never hidden again.
            startList.get(i).setVisibility(VISIBLE);
            ((ClipDrawable) startList.get(i).getDrawable())
                    .setLevel(10000);// ClipDrawable.MAX_LEVEL 这个常量为10000，设置10000即为全显示！
        }
        if ((score / 2 - fullStart) != 0) {// 表示需要半个星
            ImageView halfStart = startList.get(fullStart);
            halfStart.setVisibility(VISIBLE);
            ((ClipDrawable) halfStart.getDrawable())
                    .setLevel(10000 / 2);// 设置为一半，10000/2
        }
    }
    /**
     * Converts dp to whole pixels, rounding to the nearest pixel; for example 15 dp at density 1.5
     * gives 22.5 + 0.5, which casts to 23.
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }
}
