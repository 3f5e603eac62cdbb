package com.elvelin.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.selberix.asdsellerapk.R;

/**
 * Frame layout whose height is width times ratio, with width taken from the attribute, setWidth or
 * the measured width.
 */
public class RatioFrameLayout extends FrameLayout {
    float ratio = 1;
    float width = NULL;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        ratio = array.getFloat(0, 1);
        width = array.getDimension(1, NULL);
        array.recycle();
    }

    public final static int NULL = -1;

    /**
     * @param ratio height/width
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * @param width calculate width
     */
    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float w = width;
        if (w == NULL) {
            // The measured width is taken afresh on every measure, so later measures at another
            // size follow the new width.
            w = getMeasuredWidth();
        }
        // For width 200 and ratio 0.75 the height is 150.
        int height = (int) (w * ratio);

        setMeasuredDimension((int) w, height);
    }
}
