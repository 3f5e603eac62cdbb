package com.selberix.asdsellerapk.task.old_version;

import com.facebook.drawee.view.SimpleDraweeView;

public final class SimpleDraweeViewHolder {

    /**
     * Holder for a grid cell's image view, for reuse between rows.
     */
    public SimpleDraweeView draweeView;
}
