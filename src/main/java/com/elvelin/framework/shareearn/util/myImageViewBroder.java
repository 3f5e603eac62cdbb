package com.elvelin.framework.shareearn.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with a thin grey border.
 */
public class myImageViewBroder extends AppCompatImageView {
    private final Paint paint = new Paint();

    public myImageViewBroder(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }

    public void setColour(int colour) {
        paint.setColor(colour);
        invalidate();
    }

    public void setBorderWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the 1-pixel inset, so at width 2 it spans 0 to 2 and stays
        // whole. At width 4 it spans -1 to 3, and its outer pixel is clipped.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
    }
}
