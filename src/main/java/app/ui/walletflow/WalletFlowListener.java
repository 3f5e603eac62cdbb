package app.ui.walletflow;

import com.selberix.asdsellerapk.v3.wallet.flow.WalletFlowActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class WalletFlowListener implements SwipeRefreshLayout.OnRefreshListener {

    public final WalletFlowActivity activity;

    public WalletFlowListener(WalletFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
