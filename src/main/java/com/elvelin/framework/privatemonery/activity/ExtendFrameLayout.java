package com.elvelin.framework.privatemonery.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

/**
 * Frame layout that clicks the first child under an ACTION_DOWN point, taking a running view
 * animation into account.
 */
public class ExtendFrameLayout extends FrameLayout {
    public ExtendFrameLayout(Context context) {
        super(context);
    }

    public ExtendFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float tmpTouchX = event.getX();
            float tmpTouchY = event.getY();
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (null != view && containPoint(view, tmpTouchX, tmpTouchY)) {
                    // Only the lowest-index matching child is clicked, even when later children
                    // overlap it.
                    view.performClick();
                    break;
                }
            }
        }

        // The event still goes to the default handling after the child click.
        return super.onTouchEvent(event);
    }

    private boolean containPoint(View child, float touchX, float touchY) {
        int tmpChildX = 0, tmpChildY = 0;

        Transformation transform = new Transformation();
        Animation animation = child.getAnimation();
        if (null != animation) {
            // Without an animation the transformation keeps its identity matrix, so the point is
            // left unmoved.
            animation.getTransformation(child.getDrawingTime(), transform);
        }

        Matrix tmpMatrix = transform.getMatrix();
        tmpChildX = child.getLeft();
        tmpChildY = child.getTop();
        // The point is moved into child coordinates because the animation matrix applies relative
        // to the child's own origin.
        touchX -= tmpChildX;
        touchY -= tmpChildY;
        Matrix inverse = new Matrix();
        // A non-invertible matrix leaves the point untransformed rather than failing.
        if (tmpMatrix.invert(inverse)) {
            float[] src = new float[]{touchX, touchY};
            float[] dst = new float[]{0, 0};
            inverse.mapPoints(dst, src);
            touchX = dst[0] + tmpChildX;
            touchY = dst[1] + tmpChildY;
        } else {
            touchX += tmpChildX;
            touchY += tmpChildY;
        }

        Rect tmpRect = new Rect();
        child.getHitRect(tmpRect);
        // 触摸点是否落在子View内
        return tmpRect.contains((int) touchX, (int) touchY);
    }
}
