// Stand-in for StickyScrollViewItems (a source-only library no package registry serves): a
// ScrollView whose children tagged "sticky" stay at its top once scrolled past.
package com.emilsjolander.components.StickyScrollViewItems;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pulls down each view whose tag is exactly "sticky" so it stays at the top once scrolled past.
 * The library also accepts tags that only contain "sticky", such as "sticky-nonconstant", but here
 * those views never stick.
 */
public class StickyScrollView extends ScrollView {
    private final List<View> stickies = new ArrayList<>();

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        stickies.clear();
        collect(this);
        stick();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        stick();
    }

    private void collect(View view) {
        if ("sticky".equals(view.getTag())) {
            stickies.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void stick() {
        for (View sticky : stickies) {
            int top = 0;
            for (View v = sticky; v != this && v != null; v = (View) v.getParent()) {
                top += v.getTop();
            }
            sticky.setTranslationY(Math.max(0, getScrollY() - top));
            sticky.bringToFront();
        }
    }
}
