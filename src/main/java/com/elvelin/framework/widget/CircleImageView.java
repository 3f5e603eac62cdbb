package com.elvelin.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to a circle, drawn over a white disc slightly larger than the clip so a thin
 * white ring shows around it.
 */
public class CircleImageView extends ImageView {

    public PaintFlagsDrawFilter mPaintFlagsDrawFilter;
    Path path;
    Paint paint;

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public void init() {
        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Subtracts 3 px so the enlarged 1.5 px backing disc fits; the clip path is rebuilt
        // from the current measured size on every draw.
        float height = getMeasuredHeight() - 3;
        float width = getMeasuredWidth() - 3;
        float cx = getMeasuredWidth() / 2f;
        float cy = getMeasuredHeight() / 2f;
        float radius = 0;
        if (path == null) {
            path = new Path();
        }
        path.reset();
        radius = height / 2 < width / 2 ? height / 2 : width / 2;

        path.addCircle(cx, cy, radius, Path.Direction.CCW);
        path.close();

        canvas.drawCircle(cx, cy, Math.min(width/2, height/2) + 1.5f , paint);

        // 设置抗锯齿
        int saved = canvas.getSaveCount();
        canvas.save();
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        // Intersects the circle with any clip set by the parent.
        canvas.clipPath(path);
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
        // Restores the count saved before save(), undoing the clip and draw filter.
        canvas.restoreToCount(saved);

    }
}
