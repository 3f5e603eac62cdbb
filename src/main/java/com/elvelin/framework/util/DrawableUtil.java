package com.elvelin.framework.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/** Rounded backgrounds made in code, and a pressed/normal selector of two of them. */
public class DrawableUtil {

    /** A rectangle filled with the one colour, a 1px border of the other and rounded corners. */
    public static GradientDrawable createShape(int fillColor, int strokeColor, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fillColor);
        shape.setStroke(1, strokeColor);
        shape.setCornerRadius(radius);
        return shape;
    }

    public static StateListDrawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }
}
