package com.elvelin.framework.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selberix.asdsellerapk.R;

/**
 * Image view that plays the loading frame animation as its background as soon as it is built.
 */
public class RedpacketAnimationImageView extends ImageView {
    private AnimationDrawable drawable;

    public RedpacketAnimationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RedpacketAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedpacketAnimationImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The cast requires the drawable resource to be a frame animation list.
        drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.redpacket_light_loading);
        setBackgroundDrawable(drawable);
        drawable.start();
    }

}
