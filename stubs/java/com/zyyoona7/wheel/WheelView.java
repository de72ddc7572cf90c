// Stand-in for WheelView (com.zyyoona7.wheel, served by no registry): draws its items as a column
// of lines with the selected one in the middle; dragging up or down moves the selection an item
// per line height, and on release the listener is told the newly selected item. Items show their
// IWheelEntity text, others toString().
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelView wheelView, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Object> data = new ArrayList<>();
    private int visibleItems = 5;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private int selected;
    private int dragStartSelected;
    private float downY;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16f, true);
    }

    public void setTextSize(float textSize, boolean isSp) {
        paint.setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()) : textSize);
        requestLayout();
    }

    public void setVisibleItems(int visibleItems) {
        // The library rounds an even count up to the next odd one. Here the count is kept as
        // given, and onDraw draws visibleItems / 2 lines on each side of the selected one, so 4
        // gives 5 lines in a height measured for 4.
        this.visibleItems = visibleItems;
        requestLayout();
    }

    public void setNormalItemTextColorRes(int colorRes) {
        normalColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setSelectedItemTextColorRes(int colorRes) {
        selectedColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setData(List<?> items) {
        data.clear();
        data.addAll(items);
        selected = 0;
        invalidate();
    }

    public List<Object> getData() {
        return data;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int lineHeight() {
        return (int) (paint.getFontSpacing() * 1.6f);
    }

    private static String text(Object item) {
        return item instanceof IWheelEntity ? ((IWheelEntity) item).getWheelText() : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (Object item : data) width = Math.max(width, (int) paint.measureText(text(item)));
        width += lineHeight() + getPaddingLeft() + getPaddingRight();
        int height = visibleItems * lineHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int line = lineHeight();
        float centerY = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int offset = -visibleItems / 2; offset <= visibleItems / 2; offset++) {
            int index = selected + offset;
            if (index < 0 || index >= data.size()) continue;
            paint.setColor(offset == 0 ? selectedColor : normalColor);
            canvas.drawText(text(data.get(index)), getWidth() / 2f, centerY + offset * line, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragStartSelected = selected;
                return true;
            case MotionEvent.ACTION_MOVE:
                int moved = Math.round((downY - event.getY()) / lineHeight());
                selected = Math.max(0, Math.min(data.size() - 1, dragStartSelected + moved));
                invalidate();
                return true;
            // The library flings on release and tells the listener once scrolling settles. Here
            // the selection stops where the drag left it, with no fling or settling, and the
            // listener hears only if that position differs from the one the drag began at.
            case MotionEvent.ACTION_UP:
                if (selected != dragStartSelected && listener != null && !data.isEmpty()) {
                    listener.onItemSelected(this, data.get(selected), selected);
                }
                return true;
            default:
                return true;
        }
    }
}
