/*
 * Draws a ring split into arcs in proportion to each part's value, each arc in its own colour,
 * with a text label centred inside. chartDataSet fills the parallel values and colors arrays from
 * flat triples, and chartRender sets the label. Both calls then invalidate, so onDraw repaints
 * from that shared state.
 */
package com.elvelin.framework.myself.wallet.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring of the balance's parts, each in its colour, with the total in the middle.
 */
public class YuEView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String total = "";
    private float[] values = new float[0];
    private int[] colors = new int[0];

    public YuEView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void chartRender(String total) {
        this.total = total;
        invalidate();
    }

    /** Parts as (key, value, colour) triples. */
    public void chartDataSet(Object... parts) {
        // The integer division drops a trailing group shorter than three, and the first slot of
        // each triple is never read; a value must be a Number and a colour an Integer, or the
        // casts throw ClassCastException.
        values = new float[parts.length / 3];
        colors = new int[parts.length / 3];
        for (int i = 0; i < values.length; i++) {
            values[i] = ((Number) parts[i * 3 + 1]).floatValue();
            colors[i] = (Integer) parts[i * 3 + 2];
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float sum = 0;
        for (float value : values) sum += value;
        // The ring fits the shorter side from the top-left corner: a 200 by 300 view draws inside
        // a 200-square, with the ring running from 20 to 180.
        float size = Math.min(getWidth(), getHeight());
        RectF ring = new RectF(size * 0.1f, size * 0.1f, size * 0.9f, size * 0.9f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size * 0.08f);
        // At -90 degrees the first arc starts at twelve o'clock, and drawArc sweeps clockwise from
        // there.
        float start = -90;
        // With no parts, or parts summing to zero, no arc is drawn and the division below never
        // runs.
        for (int i = 0; i < values.length && sum > 0; i++) {
            paint.setColor(colors[i]);
            // Each arc gets its share of 360: values 1 and 3 give sweeps of 90 and 270.
            float sweep = 360 * values[i] / sum;
            canvas.drawArc(ring, start, sweep, false, paint);
            start += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * 0.1f);
        // The y coordinate is the text baseline, so the label sits a little above the centre.
        canvas.drawText(total, size / 2, size / 2, paint);
    }
}
