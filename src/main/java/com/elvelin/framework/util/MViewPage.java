package com.elvelin.framework.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping is off by default; setDisableScroll(false) turns it on.
 */
public class MViewPage extends ViewPager {
    private boolean mDisableSroll = true;

    public MViewPage(Context context) {
        super(context);
    }

    public MViewPage(Context context, AttributeSet set) {
        super(context, set);
    }

    public void setDisableScroll(boolean b) {
        mDisableSroll = b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves touches to the children and stops page swipes.
        if (mDisableSroll)
            return false;
        else
            return super.onInterceptTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refusing the event keeps the pager from scrolling by touch.
        if (mDisableSroll)
            return false;
        else
            return super.onTouchEvent(event);
    }

}
