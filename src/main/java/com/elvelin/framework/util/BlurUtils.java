/*
 * Lays a tagged overlay over a view group and takes it away again. add draws the group into a
 * bitmap one eighth its size, darkens it, and adds it as a full-size, clickable ImageView. remove
 * finds the overlay by its tag and removes it. The shared tag keeps add from stacking a second
 * overlay and lets remove find the one that is there.
 */
package com.elvelin.framework.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** A blurred, dimmed copy of a screen laid over it while a dialog is up, and taken away after. */
public class BlurUtils {

    private static final String TAG = "blur_overlay";

    private static final int SCALE = 8;

    public static void add(Activity activity, ViewGroup group) {
        // Nothing is added when the group is null, already covered, or not yet laid out, since a
        // zero size leaves nothing to draw.
        if (group == null || group.findViewWithTag(TAG) != null || group.getWidth() == 0 || group.getHeight() == 0) {
            return;
        }
        // A 1080-pixel width gives a 135-pixel bitmap, which FIT_XY stretches back to full size
        // and so softens. Math.max keeps groups narrower than 8 pixels at a width of 1.
        Bitmap small = Bitmap.createBitmap(Math.max(1, group.getWidth() / SCALE), Math.max(1, group.getHeight() / SCALE),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / SCALE, 1f / SCALE);
        group.draw(canvas);
        canvas.drawColor(Color.argb(96, 0, 0, 0));
        ImageView overlay = new ImageView(activity);
        overlay.setTag(TAG);
        overlay.setScaleType(ImageView.ScaleType.FIT_XY);
        overlay.setImageBitmap(small);
        // Because the overlay is clickable, it takes the touches meant for the views beneath it.
        overlay.setClickable(true);
        group.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void remove(ViewGroup group) {
        if (group == null) {
            return;
        }
        View overlay = group.findViewWithTag(TAG);
        if (overlay != null) {
            group.removeView(overlay);
        }
    }
}
