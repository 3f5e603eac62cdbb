package com.elvelin.framework.customer.sale_stastic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.elvelin.framework.util.NetworkUtil;

/**
 * Arc progress view; position flags pick which part of an oval arc it covers, and isTwo splits the
 * span into two segments separated by a gap.
 */
public class PercentView4 extends View {
    private Paint paint;
    ValueAnimator valueAnimator;
    float percent1;
    /**
     * space is a gap in degrees between two segments; expand is always 0 here, so expandDegree is
     * 0 too.
     */
    int strokeWidth, indicatorR, color, expand = 0, space = 10;
    RectF drawRect;
    boolean left, isTwo, top;
    double expandDegree;
    /**
     * These are null until the first layout, so onDraw must not run before onLayout.
     */
    Double sweepTotalAngle, expandedsweepTotalAngle;

    public PercentView4(Context context) {
        super(context);
        init(context);
    }

    public PercentView4(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PercentView4(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        strokeWidth = NetworkUtil.dp2px(context, 3);
        indicatorR = strokeWidth / 2;
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        drawRect = new RectF();
    }

    /**
     * Call setPosition and setColor before the first draw; neither one invalidates the view.
     */
    public void setPosition(boolean left, boolean isTwo, boolean top) {
        this.left = left;
        this.isTwo = isTwo;
        this.top = top;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //标准1:存在多出来的部分，为了纠正到标准1，多出部分的计算
        double expand1 = expand;
        // Turns an arc length in pixels into degrees using half the width as radius, so 0 px gives
        // 0 degrees.
        double expandArc = (expand1 / Math.PI * 180) / (getWidth() * 1.0 / 2);
        expandDegree = expandArc;
        //标准2:画弧椭圆的最左侧到椭圆的最右侧
        drawRect.set(indicatorR, -(getWidth() - getHeight()) / 2 + indicatorR, getWidth() - indicatorR, getHeight() + (getWidth() - getHeight()) / 2 - indicatorR);
        //标准3:100%占多大
        double lengh = (getWidth() - indicatorR * 2) * 1.0;
        double width = (getHeight() - indicatorR * 2) * 1.0;
        // Twice the angle whose tangent is inner width over inner height; e.g. a square view gives
        // 90, leaving sweepTotalAngle at 90 degrees.
        double tan = Math.atan(lengh / width) / Math.PI * 180 * 2;
        sweepTotalAngle = 180 - tan;
        expandedsweepTotalAngle = expandDegree + sweepTotalAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //标准3:如果是两个值对应区块，另一个值的占比
        Double sweepSubAngle = (expandedsweepTotalAngle - space) / 2;
        //标准4:每种扇形的起始位置
        Double startAngle = null;
        if (left) {
            if (isTwo) {
                //左侧 top 时起点后移一段加间隔
                if (top) {
                    startAngle = -(90 + 90 + sweepTotalAngle / 2) + (sweepTotalAngle - space) / 2 + space;
                } else {
                    startAngle = -(90 + 90 + sweepTotalAngle / 2);
                }
            } else {
                startAngle = -(90 + 90 + sweepTotalAngle / 2);
            }
        } else {
            if (isTwo) {
                //右侧非 top 时起点后移一段加间隔
                if (top) {
                    startAngle = -sweepTotalAngle / 2 - expandDegree;
                } else {
                    startAngle = -sweepTotalAngle / 2 - expandDegree + sweepSubAngle + space;
                }
            } else {
                startAngle = -sweepTotalAngle / 2 - expandDegree;
            }
        }
        //左侧进度从起点开始，右侧进度对齐到终点
        Double percentAngle = left ? 0.0 : (percent1 - 1) * (isTwo ? sweepSubAngle : expandedsweepTotalAngle);
        //标准5:底部底色
        paint.setColor(0xFFE6E6E6);
        ///标准6:绘制底部
        canvas.drawArc(drawRect, startAngle.floatValue(), isTwo ? sweepSubAngle.floatValue() : expandedsweepTotalAngle.floatValue(), false, paint);
        // At zero only the grey track is drawn.
        if (percent1 > 0) {
            //标准5:进度颜色
            paint.setColor(color);
            Double first = startAngle - percentAngle;
            float second = (isTwo ? sweepSubAngle : expandedsweepTotalAngle).floatValue() * percent1;
            ///标准6:绘制进度
            canvas.drawArc(drawRect, first.floatValue(), second, false, paint);
        }
    }

    /**
     * Clamped to [0, 1], then animated from 0 over one second; a new call cancels any running
     * animation.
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
