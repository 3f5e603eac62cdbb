package upload;

import android.view.View;

import g1.r1_2;

/**
 * Holder for the add-photo slot; it needs no fields of its own.
 */
public final class ImageAddViewHolder extends r1_2 {
    public ImageAddViewHolder(View itemView) {
        super(itemView);
    }
}
