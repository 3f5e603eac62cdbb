package viewholder;

import android.view.View;

import com.google.common.reflect.x_2;

import recycler.BaseViewHolder;

/**
 * A row of the sort list (SpuListAdapter), with its binding: c the image, b the clickable layout,
 * d_2 the name.
 */
public final class SpuViewHolder extends BaseViewHolder {
    public x_2 binding;

    public SpuViewHolder(View itemView) {
        super(itemView);
    }
}
