package app.ui.handlers;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import recycler.BaseViewHolder;

/**
 * Holds one image cell; image is set outside the constructor.
 */
public final class ImageViewHolder extends BaseViewHolder {

    public SimpleDraweeView image;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
