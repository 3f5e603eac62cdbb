package app.ui.walletflow;

import android.view.View;

import recycler.BaseViewHolder;

import databinding.WalletFlowItemSubBinding;

/**
 * detail is assigned after construction and starts null.
 */
public final class DetailViewHolder extends BaseViewHolder {

    public WalletFlowItemSubBinding detail;

    public DetailViewHolder(View itemView) {
        super(itemView);
    }
}
