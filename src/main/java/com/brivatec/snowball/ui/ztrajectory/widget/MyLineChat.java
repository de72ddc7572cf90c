/*
 * Extends the line chart so that, after the chart draws itself, it also paints a dot with a text
 * label at a maximum point, and a vertical line from a current point up to the top edge with a
 * label and an icon above it. The icon is either a bundled image or a rounded picture that Glide
 * loads from a URL. setMaxData and setCurrentLine store pixel positions and text, and measure the
 * text for centring. onDraw adds nothing until setCurrentLine has run once. Touch-down and move
 * events report the finger's horizontal position, as a fraction of the view width, to
 * ITouchListener.
 */
package com.brivatec.snowball.ui.ztrajectory.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.mikephil.charting.charts.LineChart;
import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.GlideApp;

/**
 * 自定义LinChart 绘制最大值定点 当前最新点及图标
 */
public class MyLineChat extends LineChart {

    /**
     * Receives the fractional x positions from onTouchEvent. When it is null, nothing is reported,
     * but ACTION_DOWN is still consumed.
     */
    public void setListener(ITouchListener listener) {
        this.listener = listener;
    }

    private ITouchListener listener;

    public MyLineChat(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Reads the colour at index 0 of the MyLineChat styleable, with red as the default.
            // This colour only reaches the paints when setCurrentLine first creates them.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyLineChat);
            myColor = ta.getColor(0, Color.RED);
            ta.recycle();
        }
    }

    /**
     * This initializer runs right after super(...) and before the rest of the constructor body, so
     * the styled colour read there overwrites this default.
     */
    private int myColor = Color.RED;

    public MyLineChat(Context context) {
        this(context, null);
    }

    private Paint paint;

    /**
     * bitmap holds the decoded ic_lanche resource and bitmap2 holds the picture Glide delivers.
     * Each is loaded once and then reused.
     */
    private Bitmap bitmap, bitmap2;

    private String headImage;

    /**
     * Starts a load only while bitmap2 is still null, so a later URL does not replace an image
     * already received. The picture is 20dp square, centre-cropped, with a 10dp corner radius. It
     * appears on the next redraw.
     */
    public void setHeadImage(String iconUrl) {
        this.headImage = iconUrl;
        if (bitmap2 == null) {
            GlideApp
                    .with(this)
                    .load(headImage)
                    .override(calculatePx(20), calculatePx(20))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(calculatePx(10))))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            bitmap2 = ((BitmapDrawable) resource).getBitmap();
                        }
                    });
        }
    }

    private String valueMax = "";
    private Rect maxRect = new Rect();

    private Paint maxPaint = new Paint();

    private double maxX, maxY;

    private Paint linePaint;

    private boolean isBlue = true;

    /**
     * maxX and maxY are pixel positions on this view's canvas and are drawn as they are. The
     * colour is blue when isBlue is true and red otherwise. valueMax must not be null, because its
     * length is read.
     */
    public void setMaxData(double maxX, double maxY, boolean isBlue, String valueMax) {
        this.maxX = maxX;
        this.maxY = maxY;
        this.isBlue = isBlue;
        maxPaint.setAntiAlias(true);
        maxPaint.setColor(Color.parseColor(isBlue ? "#67ABE8" : "#FF0000"));
        maxPaint.setTextSize(dpToPx(12));
        this.valueMax = valueMax;
        // The measured width in maxRect lets onDraw centre the label horizontally on the dot.
        maxPaint.getTextBounds(String.valueOf(valueMax), 0, valueMax.length(), maxRect);
    }

    /**
     * These hold the x and y pixel position of the current point, not a size.
     */
    private double width, height;

    private Paint paintWhite, paintBlue, paintRed;

    private boolean isLanche;

    private String currentValue;
    private Paint currentPaint = new Paint();
    private Rect currentRect = new Rect();

    private int allWidth, allHeight;

    /**
     * speed must not be null. On the first call, the paints are created with myColor; paint gets
     * alpha 100 of 255, so the dot and line are translucent. isLanch chooses the bundled icon;
     * otherwise the head image is loaded.
     */
    public void setCurrentLine(int allWidth, int allHeight, double width, double height, boolean isLanch, String headImage, String speed) {
        this.headImage = headImage;
        this.isLanche = isLanch;
        this.width = width;
        this.allWidth = allWidth;
        this.allHeight = allHeight;
        this.currentValue = speed;
        this.height = height;
        currentPaint.setAntiAlias(true);
        currentPaint.setColor(Color.parseColor("#FFFFFF"));
        currentPaint.setTextSize(dpToPx(12));
        // The height of this rect later serves as the label's baseline y. That puts the text at
        // the top edge, with the icon 2dp below it.
        currentPaint.getTextBounds(speed, 0, speed.length(), currentRect);
        if (paint == null) {
            paint = new Paint();
            paint.setColor(myColor);
            paint.setAlpha(100);
            linePaint = new Paint();
            linePaint.setColor(myColor);
            linePaint.setStrokeWidth(5);
            paintWhite = new Paint();
            paintWhite.setColor(Color.parseColor("#FFFFFF"));
            paintWhite.setAntiAlias(true);
            paintBlue = new Paint();
            paintBlue.setColor(Color.parseColor("#67ABE8"));
            paintBlue.setAntiAlias(true);
            paintRed = new Paint();
            paintRed.setColor(Color.parseColor("#FF0000"));
            paintRed.setAntiAlias(true);
        }
        // If the needed image is already present, neither branch loads anything, and only the
        // invalidate below runs.
        if (isLanche && bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_lanche);
        } else if (!isLanche && bitmap2 == null) {
            GlideApp
                    .with(this)
                    .load(headImage)
                    .override(calculatePx(20), calculatePx(20))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(calculatePx(10))))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            bitmap2 = ((BitmapDrawable) resource).getBitmap();
                            // Redraws as soon as the picture arrives, because onDraw skips the
                            // avatar and its label while bitmap2 is null.
                            invalidate();
                        }
                    });
        }
        invalidate();
    }



    /**
     * Rounds dp to the nearest whole pixel. With density 2.75, 20dp gives 55 + 0.5, truncated to
     * 55, and 10dp gives 27.5 + 0.5 = 28.
     */
    private int calculatePx(int dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Overlays stay hidden until setCurrentLine has created the paints. bitmap is only
        // decoded on a call with isLanch true.
        if (paint == null) return;
        //最大速度点
        canvas.drawCircle((int) maxX, (int) maxY, dpToPx(4), isBlue ? paintBlue : paintRed);
        canvas.drawCircle((int) maxX, (int) maxY, dpToPx(2), paintWhite);
        //最大速度值
        canvas.drawText(valueMax, (float) (maxX - maxRect.width() / 2), (float) (maxY - dpToPx(6)), maxPaint);

        //当前速度点
        canvas.drawCircle((int) width, (int) height, 10, paint);
        //当前速度线条
        canvas.drawLine((float) width, (float) height, (float) width, 0, paint);
        // Both branches place the label and the icon in the same way; only the image source
        // differs.
        if (isLanche) {
            //当前速度文字
            canvas.drawText(currentValue, (float) (width - currentRect.width() / 2), currentRect.height(), currentPaint);
            //绘制当前点图标
            canvas.drawBitmap(bitmap, (float) (width - bitmap.getWidth() / 2), currentRect.height() + dpToPx(2), null);
        } else {
            if (bitmap2 != null) {
                //当前速度文字
                canvas.drawText(currentValue, (float) (width - currentRect.width() / 2), currentRect.height(), currentPaint);
                //绘制头像
                canvas.drawBitmap(bitmap2, (float) (width - bitmap2.getWidth() / 2), currentRect.height() + dpToPx(2), null);
            }
        }
    }

    /**
     * Unlike calculatePx, this keeps the float. At density 2, 12dp gives 24.5.
     */
    private float dpToPx(int dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN keeps the later MOVE events coming to this view, and the
        // chart's own handling never sees the down event. For example, x = 270 on a view 1080 wide
        // reports 0.25.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                int x = (int) event.getX();
                // This is double division, so a measured width of 0 gives Infinity, or NaN when x
                // is 0, rather than throwing.
                double clilk = Double.valueOf(x) / getMeasuredWidth();
                listener.onTouchFun(clilk);
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (listener != null) {
                int x = (int) event.getX();
                double clilk = Double.valueOf(x) / getMeasuredWidth();
                listener.onTouchFun(clilk);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * position is normally between 0 and 1 while the finger is inside the view.
     */
    public interface ITouchListener {
        void onTouchFun(double position);
    }
}
