package com.elvelin.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.elvelin.framework.util.DensityUtil;

/**
 * Calendar day cell that draws a range-selection background and a today marker beneath its text.
 */
public class CalendarTextView extends AppCompatTextView {

    private boolean isSelected;
    private boolean isLineSelectedStart;
    private boolean isLineSelectedEnd;
    private int startColor;
    private int endColor;
    private boolean isToday;

    public CalendarTextView(Context context) {
        super(context);
        init(context);
    }

    public CalendarTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stores the flag only and does not call the superclass, so the View's own selected state and
     * redraw are unaffected.
     */
    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setLineSelectedStart(boolean isLineSelectedStart) {
        this.isLineSelectedStart = isLineSelectedStart;
    }

    public void setLineSelectedEnd(boolean isLineSelectedEnd) {
        this.isLineSelectedEnd = isLineSelectedEnd;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setToday(boolean isToday) {
        this.isToday = isToday;
    }

    final int drawWidthDp = 30;
    int drawWidthPx;
    int halfDrawWidthPx;
    int[] gradientColors = new int[2];
    float[] gradientCorners = new float[8];
    GradientDrawable gradientDrawable = new GradientDrawable();
    Paint paint = new Paint();

    private void init(Context context) {
        drawWidthPx = DensityUtil.dip2px(context, drawWidthDp);
        halfDrawWidthPx = drawWidthPx / 2;
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setColors(gradientColors);
        gradientDrawable.setCornerRadii(gradientCorners);
        paint.setColor(0xfff96062);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isSelected) {
            gradientColors[0] = startColor;
            gradientColors[1] = endColor;
            // Radii come in x/y pairs starting top-left, clockwise: top-left, top-right,
            // bottom-right, bottom-left. Range-start rounds the left corners, range-end the right.
            gradientCorners[0] = isLineSelectedStart ? halfDrawWidthPx : 0;
            gradientCorners[1] = isLineSelectedStart ? halfDrawWidthPx : 0;
            gradientCorners[2] = isLineSelectedEnd ? halfDrawWidthPx : 0;
            gradientCorners[3] = isLineSelectedEnd ? halfDrawWidthPx : 0;
            gradientCorners[4] = isLineSelectedEnd ? halfDrawWidthPx : 0;
            gradientCorners[5] = isLineSelectedEnd ? halfDrawWidthPx : 0;
            gradientCorners[6] = isLineSelectedStart ? halfDrawWidthPx : 0;
            gradientCorners[7] = isLineSelectedStart ? halfDrawWidthPx : 0;

            // A start cell begins the band at the centred circle's left edge; an end cell stops it
            // at its right edge; middle cells span the full width. With 100 px width and 30 px
            // draw size, a start cell spans x 35..100.
            gradientDrawable.setBounds(isLineSelectedStart ? getWidth() / 2 - halfDrawWidthPx : 0, (getHeight() - drawWidthPx) / 2,
                    isLineSelectedEnd ? getWidth() - (getWidth() / 2 - halfDrawWidthPx) : getWidth(), getHeight() - (getHeight() - drawWidthPx) / 2);
            gradientDrawable.draw(canvas);
        }
        if (isToday) {
            // The today circle has the same diameter as the selection band, so the two line up.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, halfDrawWidthPx, paint);
        }
        // Super is called last so the text paints above the background shapes.
        super.onDraw(canvas);
    }
}
