package app.ui.walletflow;

import android.view.View;

import recycler.BaseViewHolder;

import footerbinding.ObservableValue;

/**
 * content is assigned after construction and starts null.
 */
public final class ItemViewHolder extends BaseViewHolder {

    public ObservableValue content;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
