package com.elvelin.framework.customer.sale_stastic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.elvelin.framework.util.NetworkUtil;

/**
 * Ring progress view: a dashed outer arc that fills with the percent and an inner circle that is
 * outlined below 100% and filled at 100%.
 */
public class PercentView3 extends View {
    private Paint paint, paint2;
    private DashPathEffect effect;
    ValueAnimator valueAnimator;
    float percent1;
    int strokeWidth, strokeWidth2, indicatorR, inner;
    RectF drawRect, drawRect2;

    public PercentView3(Context context) {
        super(context);
        init(context);
    }

    void init(Context context) {
        strokeWidth = NetworkUtil.dp2px(context, 10);
        strokeWidth2 = NetworkUtil.dp2px(context, 2);
        indicatorR = strokeWidth / 2;
        inner = indicatorR * 4;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Software layer so the dash path effect on the outer stroke draws the same way on every
        // device.
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
        paint2 = new Paint();
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth(strokeWidth2);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        drawRect = new RectF();
        drawRect2 = new RectF();
    }

    public PercentView3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PercentView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // One hundredth of the stroke's centre-line circumference, so the ring gets 100 dash
        // periods; e.g. width 210px and stroke 10px give about 6.28px per period.
        double valueCircle = Math.PI * (getWidth() - strokeWidth) / 100f;
        double valueCircle2 = valueCircle / 6f;
        float valueCircle3 = (float) (valueCircle2 * 5f);
        // Each period is one sixth dash and five sixths gap, so the ticks stay thin however wide
        // the view is.
        effect = new DashPathEffect(new float[]{(float) valueCircle2, valueCircle3}, 0);
        paint.setPathEffect(effect);
        // Height is taken from the width too, so the ring is always a circle; a view taller than
        // it is wide leaves empty space.
        drawRect.set(indicatorR, indicatorR, getWidth() - indicatorR, getWidth() - indicatorR);
        drawRect2.set(inner, inner, getWidth() - inner, getWidth() - inner);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grey track is skipped only at 100%, where the yellow arc covers it anyway. The sweep
        // is 359 rather than 360, likely so the dashes do not meet at the joint.
        if (percent1 < 1) {
            paint.setColor(0xFFE6E6E6);
            canvas.drawArc(drawRect, -270f, 359f, false, paint);
        }
        // A grey inner outline is drawn only at zero; any positive value draws it in yellow below.
        if (percent1 <= 0) {
            paint2.setColor(0xFFE6E6E6);
            paint2.setStyle(Paint.Style.STROKE);
            canvas.drawArc(drawRect2, -270f, 360f, false, paint2);
        }
        if (percent1 > 0) {
            paint.setColor(0xFFFFD04B);
            paint2.setColor(0xFFFFD04B);
            canvas.drawArc(drawRect, -270f, 359f * percent1, false, paint);
            if (percent1 >= 1) {
                paint2.setStyle(Paint.Style.FILL);
                canvas.drawCircle(drawRect2.centerX(), drawRect2.centerY(), drawRect2.width() / 2, paint2);
            } else {
                paint2.setStyle(Paint.Style.STROKE);
                canvas.drawArc(drawRect2, -270f, 360f, false, paint2);
            }
        }
    }

    /**
     * Input is clamped to [0, 1] and animated from 0 over one second; calling again cancels the
     * running animation and restarts it from 0.
     */
    public void setPercent(float percent) {
        if (percent > 1) {
            percent = 1;
        } else if (percent < 0) {
            percent = 0;
        }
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
