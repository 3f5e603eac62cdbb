package app.ui.walletflow;

import android.view.View;

import androidx.fragment.app.a1_2;

import recycler.BaseViewHolder;

/**
 * Holds a fragment slot; fragment is assigned after construction.
 */
public final class FragmentViewHolder extends BaseViewHolder {

    public a1_2 fragment;

    public FragmentViewHolder(View itemView) {
        super(itemView);
    }
}
