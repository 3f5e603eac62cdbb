/*
 * Builds a custom View that draws line charts straight onto a canvas. The factory method passes
 * the titles, the per-series values and the x labels to a private view, which replaces any null
 * array with an empty one. onDraw scales every series against the largest value and spaces the
 * points evenly across the plot width. Each series takes a colour from a four-colour cycle, and a
 * legend of the titles is drawn along the top.
 */
package com.elvelin.framework.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** Line charts of a few series over labelled points, e.g. commission per day. */
public class ChartViewFactory {

    /**
     * Series s and legend entry s share COLORS[s % 4], so a fifth series reuses the first colour.
     */
    private static final int[] COLORS = {0xffff6a3d, 0xff3d8bff, 0xff2bb673, 0xff9b59b6};

    /** A chart with one line per row of values, named by titles, over the x labels. */
    public static View createLineChart(Context context, String[] titles, double[][] values, String[] xLabels) {
        return new LineChartView(context, titles, values, xLabels);
    }

    private static class LineChartView extends View {

        private final String[] titles;

        private final double[][] values;

        private final String[] xLabels;

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * Pixels per dp. Every margin, radius and stroke width below is given in dp and multiplied
         * by this value.
         */
        private final float density;

        LineChartView(Context context, String[] titles, double[][] values, String[] xLabels) {
            super(context);
            this.titles = titles == null ? new String[0] : titles;
            this.values = values == null ? new double[0][] : values;
            this.xLabels = xLabels == null ? new String[0] : xLabels;
            density = getResources().getDisplayMetrics().density;
            // The text size is 10 sp, so it follows the user's font scale.
            paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // With no height limit from the parent, the chart asks for 240 dp; otherwise it takes
            // the height it is given.
            int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? (int) (240 * density) : MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The margins leave room for the y labels on the left, the legend on top and the x
            // labels below.
            float left = 40 * density;
            float right = getWidth() - 16 * density;
            float top = 28 * density;
            float bottom = getHeight() - 24 * density;
            double max = 0;
            // The point count is the larger of the label count and the longest series, so no point
            // falls past the right edge.
            int points = xLabels.length;
            for (double[] series : values) {
                if (series != null) {
                    points = Math.max(points, series.length);
                    for (double v : series) {
                        max = Math.max(max, v);
                    }
                }
            }
            // max starts at 0, so it stays 0 only when no value is positive. Setting it to 1
            // avoids dividing by zero when plotting.
            if (max <= 0) {
                max = 1;
            }
            paint.setStrokeWidth(1);
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(left, bottom, right, bottom, paint);
            canvas.drawLine(left, top, left, bottom, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            // Only the top of the scale and zero get a y label. The top label is lowered by half a
            // text size so it centres on the top line.
            canvas.drawText(PriceFormatUtils.format(max), left - 4 * density, top + paint.getTextSize() / 2, paint);
            canvas.drawText("0", left - 4 * density, bottom, paint);
            // For example, 7 points on a 280-pixel plot give a step of 280/6 ≈ 46.7. A single
            // point gets step 0 and sits on the left axis.
            float step = points > 1 ? (right - left) / (points - 1) : 0;
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < xLabels.length; i++) {
                canvas.drawText(xLabels[i] == null ? "" : xLabels[i], left + step * i, bottom + paint.getTextSize() + 4 * density, paint);
            }
            paint.setStrokeWidth(2 * density);
            for (int s = 0; s < values.length; s++) {
                double[] series = values[s];
                if (series == null) {
                    continue;
                }
                paint.setColor(COLORS[s % COLORS.length]);
                for (int i = 0; i < series.length; i++) {
                    float x = left + step * i;
                    // Values map linearly, with 0 on the bottom line and max on the top. With top
                    // 28, bottom 228 and max 50, a value of 25 gives y = 228 − 200·25/50 = 128.
                    float y = (float) (bottom - (bottom - top) * series[i] / max);
                    canvas.drawCircle(x, y, 3 * density, paint);
                    // Each segment joins the previous point, whose position is computed again here
                    // rather than kept from the last pass.
                    if (i > 0) {
                        float px = left + step * (i - 1);
                        float py = (float) (bottom - (bottom - top) * series[i - 1] / max);
                        canvas.drawLine(px, py, x, y, paint);
                    }
                }
            }
            paint.setTextAlign(Paint.Align.LEFT);
            float x = left;
            for (int s = 0; s < titles.length; s++) {
                paint.setColor(COLORS[s % COLORS.length]);
                // Each legend swatch is a 10 dp square. Every entry moves the next one right by 24
                // dp plus the width of its title.
                canvas.drawRect(x, 8 * density, x + 10 * density, 18 * density, paint);
                paint.setColor(Color.DKGRAY);
                String title = titles[s] == null ? "" : titles[s];
                canvas.drawText(title, x + 14 * density, 17 * density, paint);
                x += 24 * density + paint.measureText(title);
            }
        }
    }
}
