package app.ui.walletflow;

import android.view.View;

import androidx.fragment.app.LayoutBinding;

import recycler.BaseViewHolder;

/**
 * Holds a fragment slot; fragment is assigned after construction.
 */
public final class FragmentViewHolder extends BaseViewHolder {

    public LayoutBinding fragment;

    public FragmentViewHolder(View itemView) {
        super(itemView);
    }
}
