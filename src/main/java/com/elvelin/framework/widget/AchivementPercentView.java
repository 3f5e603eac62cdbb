package com.elvelin.framework.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.elvelin.framework.util.DensityUtil;

/**
 * Circular progress ring: a gray full ring, an orange arc growing clockwise from 12 o'clock, and a
 * filled disc behind the ring when the value reaches 1.
 */
public class AchivementPercentView extends View {

    private Paint paint;
    float percent1;
    ValueAnimator valueAnimator;
    int strokeWidth;
    RectF drawRect;

    int colorFill = 0xffffebb2;
    int gray = 0xffe6e6e6;
    int orange = 0xffffd04b;

    boolean drawBgWhenPercentOne = true;

    void init(Context context) {
        strokeWidth = DensityUtil.dip2px(context, 4);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        drawRect = new RectF();
    }

    public AchivementPercentView(Context context) {
        super(context);
        init(context);
    }

    public AchivementPercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AchivementPercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Inset the oval by half the stroke so the stroke, centred on the path, stays inside the
        // view; e.g. 200x100 px with an 8 px stroke gives a rect from (54,4) to (146,96).
        int eachStrokeWidth = strokeWidth / 2;
        int width = Math.min(getWidth(), getHeight());
        int toptop = (getHeight() - width) / 2;
        int leftleft = (getWidth() - width) / 2;
        drawRect.set(leftleft + eachStrokeWidth, toptop + eachStrokeWidth, leftleft + width - eachStrokeWidth, toptop + width - eachStrokeWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill must be drawn before the strokes, so the ring sits on top of the disc.
        if (drawBgWhenPercentOne && percent1 >= 1) {
            paint.setColor(colorFill);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(drawRect.centerX(), drawRect.centerY(), drawRect.width() / 2, paint);
        }

        // Restores STROKE, since the branch above leaves the shared paint in FILL.
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(gray);
        canvas.drawOval(drawRect, paint);

        if (percent1 > 0) {
            paint.setColor(orange);
            // -90 degrees is 12 o'clock; percent1 of 0.25 sweeps 90 degrees clockwise.
            canvas.drawArc(drawRect, -90, percent1 * 360, false, paint);
        }
    }

    /**
     * Values are clamped to [0, 1]; each call restarts the animation from 0, not from the current
     * value.
     */
    public void setPercent(float percent, boolean drawBgWhenPercentOne) {
        if(percent > 1) {
            percent = 1;
        } else if(percent < 0) {
            percent = 0;
        }
        this.drawBgWhenPercentOne = drawBgWhenPercentOne;
        // Cancels the previous run so two animators never write percent1 at once.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = new ValueAnimator();
        valueAnimator.setFloatValues(0, percent);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent1 = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }
}
