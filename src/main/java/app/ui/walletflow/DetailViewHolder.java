package app.ui.walletflow;

import android.view.View;

import recycler.BaseViewHolder;

import item.DetailItem;

/**
 * detail is assigned after construction and starts null.
 */
public final class DetailViewHolder extends BaseViewHolder {

    public DetailItem detail;

    public DetailViewHolder(View itemView) {
        super(itemView);
    }
}
