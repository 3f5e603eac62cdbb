package viewholder;

import android.view.View;

import com.google.common.reflect.RootViewsBinding;

import recycler.BaseViewHolder;

/**
 * A row of the sort list (SpuListAdapter), with its binding: first the image, second the clickable layout,
 * third the name.
 */
public final class SpuViewHolder extends BaseViewHolder {
    public RootViewsBinding binding;

    public SpuViewHolder(View itemView) {
        super(itemView);
    }
}
