package app.ui.walletflow;

import android.view.View;

import androidx.fragment.app.LayoutBinding;

import recycler.BaseViewHolder;

/**
 * Holds a row's layout binding; binding is assigned after construction.
 */
public final class FragmentViewHolder extends BaseViewHolder {

    public LayoutBinding binding;

    public FragmentViewHolder(View itemView) {
        super(itemView);
    }
}
