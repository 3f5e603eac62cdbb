package com.elvelin.framework.customer.sale_stastic;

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
 * Gauge drawn as an arc of 180 + 2 × expandDegree degrees, a dashed outer ring and a thin inner
 * ring, with two overlaid progress values.
 */
public class PercentView2 extends View {

    public PercentView2(Context context) {
        super(context);
        init(context);
    }

    public PercentView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PercentView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    float expandDegree = 45f;
    int strokeWidth;
    int strokeWidth2;

    void init(Context context) {
        strokeWidth = NetworkUtil.dpToPx(context, 15);
        strokeWidth2 = NetworkUtil.dpToPx(context, 4);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Software layer so the dash path effect draws on the arcs.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        effect = new DashPathEffect(new float[]{2,20}, 0);
        paint.setStyle(Paint.Style.STROKE);
        drawRect = new RectF();
        drawRect2 = new RectF();
    }

    RectF drawRect;
    RectF drawRect2;
    private Paint paint;
    private DashPathEffect effect;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Outer ring is inset by half its stroke so the stroke stays inside the view; e.g. a 15dp
        // stroke at 3x density is 45px, inset 22px.
        int outerInset = strokeWidth / 2;
        // Inner ring is inset by three half-strokes, just inside the outer ring.
        int innerInset = outerInset * 3;
        // The rectangle uses width for both sides, so the view must be at least as tall as wide or
        // the arc is clipped.
        drawRect.set(outerInset, outerInset, getWidth() - outerInset, getWidth() - outerInset);
        drawRect2.set(innerInset, innerInset, getWidth() - innerInset, getWidth() - innerInset);
        // With expandDegree 45 the sweep is 270°, starting at -225°, i.e. 45° below the left
        // horizontal.
        float total = 2 * expandDegree + 180f;
        paint.setColor(0xffcccccc);
        paint.setStrokeWidth(strokeWidth);
        paint.setPathEffect(effect);
        paint.setStrokeCap(Paint.Cap.BUTT);
        canvas.drawArc(drawRect, -(180f + expandDegree), total, false, paint);
        paint.setStrokeWidth(strokeWidth2);
        paint.setPathEffect(null);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawArc(drawRect2, -(180f + expandDegree), total, false, paint);
        // percent2 is drawn after percent1 from the same start, so it covers percent1 where they
        // overlap; a larger percent1 shows beyond it.
        if (percent1 > 0) {
            paint.setColor(0xffffbf05);
            paint.setStrokeWidth(strokeWidth);
            paint.setPathEffect(effect);
            paint.setStrokeCap(Paint.Cap.BUTT);
            canvas.drawArc(drawRect, -(180f + expandDegree), total * percent1, false, paint);
            paint.setStrokeWidth(strokeWidth2);
            paint.setPathEffect(null);
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawArc(drawRect2, -(180f + expandDegree), total * percent1, false, paint);
        }
        if (percent2 > 0) {
            paint.setColor(0xff009bde);
            paint.setStrokeWidth(strokeWidth);
            paint.setPathEffect(effect);
            paint.setStrokeCap(Paint.Cap.BUTT);
            canvas.drawArc(drawRect, -(180f + expandDegree), total * percent2, false, paint);
            paint.setStrokeWidth(strokeWidth2);
            paint.setPathEffect(null);
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawArc(drawRect2, -(180f + expandDegree), total * percent2, false, paint);
        }
    }

    float percent1, percent2;

    /**
     * Both values are clamped to 0..1, so the sweep never exceeds the full gauge.
     */
    public void setPercent(float percent1, float percent2) {
        if (percent1 > 1) {
            percent1 = 1;
        } else if (percent1 < 0) {
            percent1 = 0;
        }
        if (percent2 > 1) {
            percent2 = 1;
        } else if (percent2 < 0) {
            percent2 = 0;
        }
        this.percent1 = percent1;
        this.percent2 = percent2;
        // Redraws with the new values.
        invalidate();
    }
}
