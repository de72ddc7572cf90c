// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, not on Maven Central):
// the only subclass in the tree (MyLineChat) draws its own overlay and sets no chart data, so this
// is a plain view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineChart extends View {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
