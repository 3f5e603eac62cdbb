package com.elvelin.framework.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.elvelin.framework.util.DensityUtil;

/**
 * Horizontal progress bar: a gray track with an orange segment of the same thickness drawn over it
 * from the left.
 */
public class AchivementPercentView2 extends View {

    private Paint paint;
    float percent1;
    ValueAnimator valueAnimator;
    int strokeWidth;

    int gray = 0xffe6e6e6;
    int orange = 0xffffd04b;

    void init(Context context) {
        strokeWidth = DensityUtil.dip2px(context, 16);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public AchivementPercentView2(Context context) {
        super(context);
        init(context);
    }

    public AchivementPercentView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AchivementPercentView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(gray);
        // The round caps extend half a stroke beyond each end, so the line is shortened by one
        // stroke width and starts half a stroke in; the bar lies along the top edge, not the
        // vertical centre.
        int length = getWidth() - strokeWidth;
        int startX = strokeWidth / 2;
        int startY = strokeWidth / 2;
        canvas.drawLine(startX, startY, startX + length,
                startY, paint);

        if (percent1 > 0) {
            paint.setColor(orange);
            // At percent1 of 0.5 and a 300 px track, the orange part ends at startX + 150.
            canvas.drawLine(startX, startY, startX + length * percent1,
                    startY, paint);
        }
    }

    /**
     * Clamps to [0, 1] and always animates from 0 to the new value over 1000 ms.
     */
    public void setPercent(float percent) {
        if(percent > 1) {
            percent = 1;
        } else if(percent < 0) {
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
