package com.elvelin.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selberix.asdsellerapk.R;

/**
 * Image view sized as width times ratio for height, with width taken from the attribute, setWidth
 * or the measured width.
 */
public class RatioImageView extends ImageView {
    float ratio = 1;
    float width = NULL;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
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
            // The measured width is used for this pass only, so later measures at another size
            // take the new width.
            w = getMeasuredWidth();
        }
        // For width 200 and ratio 0.75 the height is 150.
        int height = (int) (w * ratio);

        setMeasuredDimension((int) w, height);
    }
}
