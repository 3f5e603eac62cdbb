package com.elvelin.framework.bountytask.photo.activity;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A grid as tall as all its rows, for use inside a scroll view: elvelin's name for selberix's
 * grid, so a layout both code bases inflate serves both.
 */
public class NoScrollGridView extends com.selberix.asdsellerapk.task.old_version.NoScrollGridView {
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
