// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting, not on Maven Central): a
// plain pie of its PieData, slices in the data set's colours from rotationAngle clockwise, each
// labelled with its value (as a share of the pie with setUsePercentValues), an optional hole,
// animateY growing the slices in, a drag turning it when rotation is on, and a tap telling the
// OnChartValueSelectedListener which slice it hit when highlight-per-tap is on.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Description and legend are kept but never drawn here, whereas MPAndroidChart draws the
     * description text and the legend when they are enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final RectF oval = new RectF();
    private PieData data;
    private boolean usePercentValues;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawHoleEnabled = true;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private Highlight[] highlighted;
    private OnChartValueSelectedListener listener;
    private float phaseY = 1f;
    private float downX;
    private float downY;
    private float lastAngle;
    private boolean rotating;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Kept; a drag here stops when the finger does. */
    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Kept; no centre text is ever given here. */
    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** Null clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        // Only stored here, since onDraw never reads it, whereas MPAndroidChart draws the
        // highlighted slice pushed out by the data set's selectionShift.
        highlighted = highs;
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float total() {
        float total = 0f;
        for (PieEntry entry : data.getDataSet().getEntries()) total += entry.getY();
        return total;
    }

    private float angleAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - oval.centerY(), x - oval.centerX()));
        return (float) ((angle + 360) % 360);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing at all here, whereas MPAndroidChart shows its no-data text when the chart
        // has no data.
        if (data == null || data.getDataSet().getEntries().isEmpty()) return;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        List<Integer> colors = set.getColors();
        float total = total();
        if (total <= 0f) return;
        paint.setStyle(Paint.Style.FILL);
        float start = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getY() / total * 360f * phaseY;
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        if (drawHoleEnabled) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        paint.setColor(data.getValueTextColor());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, data.getValueTextSize(),
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        float labelRadius = radius * (set.getYValuePosition() == PieDataSet.ValuePosition.INSIDE_SLICE ? 0.65f : 0.95f);
        start = rotationAngle;
        for (PieEntry entry : entries) {
            float sweep = entry.getY() / total * 360f * phaseY;
            double mid = Math.toRadians(start + sweep / 2f);
            float value = usePercentValues ? entry.getY() / total * 100f : entry.getY();
            // Without a formatter the plain float is printed here, whereas MPAndroidChart's data
            // always falls back to a default formatter.
            String text = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(value)
                    : String.valueOf(value);
            canvas.drawText(text, cx + (float) Math.cos(mid) * labelRadius, cy + (float) Math.sin(mid) * labelRadius, paint);
            start += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastAngle = angleAt(downX, downY);
                rotating = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (rotationEnabled && (rotating || Math.hypot(event.getX() - downX, event.getY() - downY) > slop)) {
                    rotating = true;
                    float angle = angleAt(event.getX(), event.getY());
                    setRotationAngle((rotationAngle + angle - lastAngle + 360f) % 360f);
                    lastAngle = angle;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!rotating && highlightPerTapEnabled) tap(event.getX(), event.getY());
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y) {
        float radius = oval.width() / 2f;
        float distance = (float) Math.hypot(x - oval.centerX(), y - oval.centerY());
        int index = -1;
        if (distance <= radius && (!drawHoleEnabled || distance >= radius * holeRadius / 100f)) {
            float angle = (angleAt(x, y) - rotationAngle + 720f) % 360f;
            List<PieEntry> entries = data.getDataSet().getEntries();
            float total = total();
            float start = 0f;
            for (int i = 0; i < entries.size() && index < 0; i++) {
                start += entries.get(i).getY() / total * 360f;
                if (angle < start) index = i;
            }
        }
        if (index < 0) {
            highlightValues(null);
            if (listener != null) listener.onNothingSelected();
        } else {
            // Tapping the slice that is already selected selects it again here, whereas
            // MPAndroidChart clears the highlight on such a second tap.
            Highlight highlight = new Highlight(index, 0);
            highlightValues(new Highlight[]{highlight});
            if (listener != null) listener.onValueSelected(data.getDataSet().getEntries().get(index), highlight);
        }
    }
}
