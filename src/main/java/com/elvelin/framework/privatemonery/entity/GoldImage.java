package com.elvelin.framework.privatemonery.entity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvelin.framework.util.RandomUtils;
import com.elvelin.framework.util.NetworkUtil;

/**
 * A TextView used as a sized, positioned image; the background comes from the resource passed in,
 * and the view stays invisible until something else shows it.
 */
public class GoldImage extends TextView {
    public GoldImage(Context context, int resid) {
        super(context);
        this.setBackgroundResource(resid);
    }

    public void setLocation(int box_w, int lefttMargin, int TopMargin) {
        float density = NetworkUtil.getDensity();
        // The side is a random 50 to 60 dp converted to pixels, so each instance gets a slightly
        // different square size; e.g. 55 at density 2.0 gives 110 px.
        int w = (int) (RandomUtils.nextInt(50, 60) * density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, w);
        lp.gravity = Gravity.LEFT;
        lp.leftMargin = lefttMargin;
        lp.topMargin = TopMargin;
        // Hidden on placement, so a positioned image does not appear until it is made visible
        // elsewhere.
        this.setVisibility(View.INVISIBLE);
        super.setLayoutParams(lp);
    }

}
