/*
 * getSize returns the drawable's width. When the layout passes line metrics, it also rewrites them
 * so the line is as tall as the icon, centred on the text's vertical middle. draw then places the
 * icon centred between the line's top and bottom. Both read the drawable's bounds, not its
 * intrinsic size.
 */
package com.elvelin.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An icon inside a line of text, centred on the text's height instead of sitting on the baseline. */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        android.graphics.Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.bottom - fontMetrics.top;
            int drawableHeight = rect.bottom - rect.top;
            // top is negative, above the baseline. With top -30 and bottom 8, the height is 38 and
            // the centre is -11. A 20 px icon then gets ascent -21 and bottom -1.
            int centerY = fontMetrics.top + fontHeight / 2;
            fm.ascent = centerY - drawableHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drawableHeight / 2;
            fm.descent = fm.bottom;
        }
        // rect.right equals the drawable's width when its bounds start at x = 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // With a line from 0 to 40 and a 20 px icon, the icon is moved down to 10, leaving 10 px
        // above and below it.
        int transY = (bottom + top) / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
