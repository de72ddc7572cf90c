// Stand-in for EasyPopup's BasePopup (com.zyyoona7.popup, served by no registry): a PopupWindow
// built from the given content view, shown against an anchor view, dimming the anchor's window
// behind it while it shows, and telling its listener its measured size before it shows.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

@SuppressWarnings("unchecked")
public abstract class BasePopup<T extends BasePopup> {

    public interface OnRealWHAlreadyListener {
        void onRealWHAlready(BasePopup basePopup, int popWidth, int popHeight, int anchorWidth, int anchorHeight);
    }

    // gravities other than centred (0) and YGravity.ALIGN_BOTTOM
    private static final int ABOVE = 1, BELOW = 2, ALIGN_TOP = 3;
    private static final int LEFT = 1, RIGHT = 2, ALIGN_LEFT = 3, ALIGN_RIGHT = 4;

    private PopupWindow popupWindow;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int animationStyle = -1;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private boolean dimEnabled;
    private float dimValue = 0.7f;
    private ViewGroup dimmedView;
    private ColorDrawable dim;
    private PopupWindow.OnDismissListener onDismissListener;
    private OnRealWHAlreadyListener onRealWHAlreadyListener;

    public T setContentView(View contentView) {
        this.contentView = contentView;
        return (T) this;
    }

    public T setContentView(Context context, int layoutId) {
        return setContentView(LayoutInflater.from(context).inflate(layoutId, null, false));
    }

    public T setContentView(Context context, int layoutId, int width, int height) {
        setContentView(context, layoutId);
        this.width = width;
        this.height = height;
        return (T) this;
    }

    public T setWidth(int width) {
        this.width = width;
        return (T) this;
    }

    public T setHeight(int height) {
        this.height = height;
        return (T) this;
    }

    public T setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return (T) this;
    }

    public T setFocusable(boolean focusable) {
        this.focusable = focusable;
        return (T) this;
    }

    public T setFocusAndOutsideEnable(boolean enable) {
        this.focusable = enable;
        this.outsideTouchable = enable;
        return (T) this;
    }

    public T setBackgroundDimEnable(boolean enable) {
        this.dimEnabled = enable;
        return (T) this;
    }

    public T setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return (T) this;
    }

    public T setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
        return (T) this;
    }

    public T setOnRealWHAlreadyListener(OnRealWHAlreadyListener listener) {
        this.onRealWHAlreadyListener = listener;
        return (T) this;
    }

    public T apply() {
        if (popupWindow == null) popupWindow = new PopupWindow();
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        if (animationStyle != -1) popupWindow.setAnimationStyle(animationStyle);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(() -> {
            clearDim();
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
        return (T) this;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public View getContentView() {
        return contentView;
    }

    public <V extends View> V findViewById(int id) {
        return contentView == null ? null : (V) contentView.findViewById(id);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void showAsDropDown(View anchor) {
        showAtAnchorView(anchor, BELOW, ALIGN_LEFT, 0, 0);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        showAtAnchorView(anchor, yGravity, xGravity, 0, 0);
    }

    /** Places the popup against the anchor by yGravity and xGravity, then moves it by x, y. */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        if (popupWindow == null) apply();
        View root = anchor.getRootView();
        contentView.measure(spec(width, root.getWidth()), spec(height, root.getHeight()));
        int popWidth = contentView.getMeasuredWidth();
        int popHeight = contentView.getMeasuredHeight();
        // The library reports this from a global-layout listener once the shown popup has been
        // laid out, with its laid-out size. Here it comes from the measure just above, before the
        // popup shows, so a width or height set to an exact size is reported as that size.
        if (onRealWHAlreadyListener != null) {
            onRealWHAlreadyListener.onRealWHAlready(this, popWidth, popHeight, anchor.getWidth(), anchor.getHeight());
        }
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        int offY;
        switch (yGravity) {
            case ABOVE: offY = -(anchorHeight + popHeight); break;
            case BELOW: offY = 0; break;
            case ALIGN_TOP: offY = -anchorHeight; break;
            case YGravity.ALIGN_BOTTOM: offY = -popHeight; break;
            default: offY = -(anchorHeight + popHeight) / 2;
        }
        int offX;
        switch (xGravity) {
            case LEFT: offX = -popWidth; break;
            case RIGHT: offX = anchorWidth; break;
            case ALIGN_LEFT: offX = 0; break;
            case ALIGN_RIGHT: offX = anchorWidth - popWidth; break;
            default: offX = (anchorWidth - popWidth) / 2;
        }
        applyDim(anchor);
        popupWindow.showAsDropDown(anchor, offX + x, offY + y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    private static int spec(int size, int parentSize) {
        if (size >= 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        if (parentSize <= 0) return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        return View.MeasureSpec.makeMeasureSpec(parentSize, size == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    private void applyDim(View anchor) {
        if (!dimEnabled || !(anchor.getRootView() instanceof ViewGroup)) return;
        clearDim();
        dimmedView = (ViewGroup) anchor.getRootView();
        dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, dimmedView.getWidth(), dimmedView.getHeight());
        dim.setAlpha((int) (255 * dimValue));
        dimmedView.getOverlay().add(dim);
    }

    private void clearDim() {
        if (dimmedView != null) {
            ViewGroupOverlay overlay = dimmedView.getOverlay();
            overlay.remove(dim);
            dimmedView = null;
        }
    }
}
