package com.elvelin.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll container that yields vertical drags to registered child views while the touched child
 * can still scroll in the drag's direction.
 */
public class PageScrollView extends NestedScrollView {

    public PageScrollView(Context context) {
        super(context);
    }

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created lazily on first registration; a view registered twice is stored twice and one
     * unregister removes only one copy.
     */
    List<View> nestedScrollables;

    public void registerNestedScrollableView(View v) {
        if (nestedScrollables == null) nestedScrollables = new ArrayList<>();
        nestedScrollables.add(v);
    }

    public void unregisterNestedScrollableView(View v) {
        if (nestedScrollables == null) return;
        nestedScrollables.remove(v);
    }

    float mLastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean intercept = false;
        float mCurrentY = ev.getY();
        if (action == MotionEvent.ACTION_MOVE) {
            View nestedScrollableChild = null;
            boolean hasNestedScrollableChild = false;
            if (nestedScrollables != null) {
                for (View v : nestedScrollables) {
                    // Raw coordinates are compared against on-screen bounds, so the hit test holds
                    // however deeply the child is nested.
                    if (isInNestedScrollableChild(v, ev.getRawX(), ev.getRawY())) {
                        nestedScrollableChild = v;
                        hasNestedScrollableChild = true;
                        break;
                    }
                }
            }

            boolean canScroll = false;
            if (hasNestedScrollableChild) {
                float dy = mCurrentY - mLastY;
                // Finger moving down gives positive dy, so -dy asks whether the child can scroll
                // up, toward its content start.
                canScroll = nestedScrollableChild.canScrollVertically((int) -dy);
            }
            // Updated on every event so the next move measures its delta from this one.
            mLastY = mCurrentY;

            // let the touched child scroll on its own while it still can
            intercept = (hasNestedScrollableChild && canScroll) ? false : super.onInterceptTouchEvent(ev);
        } else {
            // Down, up and cancel also reset the reference point, so a new gesture never measures
            // from the old one.
            mLastY = mCurrentY;
            intercept = super.onInterceptTouchEvent(ev);
        }

        return intercept;
    }

    private boolean isInNestedScrollableChild(View scrollable, float x, float y) {
        int[] point = new int[2];
        scrollable.getLocationOnScreen(point);
        int left = point[0];
        int top = point[1];

        int right = left + scrollable.getMeasuredWidth();
        int bottom = top + scrollable.getMeasuredHeight();

        // Bounds are inclusive and use measured size, so an unmeasured child matches only its
        // top-left point.
        return y >= top && y <= bottom && x >= left && x <= right;
    }
}
