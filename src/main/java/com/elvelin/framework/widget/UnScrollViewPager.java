/*
 * Watches each touch before ViewPager handles it. On down and move it asks its ancestors not to
 * intercept and reports touching = true. On up and cancel it lifts that request and reports false.
 * The event then goes to ViewPager as usual, so page swiping still works.
 */
package com.elvelin.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A banner pager that keeps its swipes from the page around it (pull-to-refresh, scrolling) and
 * tells a listener while a finger is on it, so that auto-advancing can pause.
 */
public class UnScrollViewPager extends ViewPager {

    public interface OnViewPagerTouchListener {
        void onTouch(boolean isTouch);
    }

    private OnViewPagerTouchListener onViewPagerTouchListener;

    public UnScrollViewPager(Context context) {
        super(context);
    }

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewPagerTouchListener(OnViewPagerTouchListener listener) {
        onViewPagerTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Masked actions put second-finger down and up events in their own action codes, so they
        // fall to default and change nothing.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The request travels up through every ancestor, so no enclosing scroll or refresh
                // layout can take the gesture mid-swipe. The listener hears true on every move,
                // not once per gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onViewPagerTouchListener != null) {
                    onViewPagerTouchListener.onTouch(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released at the end of the gesture so the parent can intercept the next one
                // normally.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onViewPagerTouchListener != null) {
                    onViewPagerTouchListener.onTouch(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
