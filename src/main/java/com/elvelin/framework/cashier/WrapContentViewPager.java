package com.elvelin.framework.cashier;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose height fits its content instead of filling the height it is given.
 */
public class WrapContentViewPager extends ViewPager {
    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured first so that getMeasuredWidth has a value for measuring the children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;

        // Height is the tallest child measured at the pager's width
        int count = this.getChildCount();
        for (int idx = 0; idx < count; idx++) {
            View child = this.getChildAt(idx);
            // An UNSPECIFIED height lets each child report its natural height. With no children
            // the height comes out as 0.
            child.measure(MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(),
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));

            height = Math.max(height, child.getMeasuredHeight());
        }

        this.setMeasuredDimension(this.getMeasuredWidth(), height);
    }
}
