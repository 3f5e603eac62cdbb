package app.ui.walletflow;

import com.selberix.asdsellerapk.v3.wallet.flow.WalletFlowActivity;

import listener.EventListener;

public final class WalletFlowListener implements EventListener {

    public final WalletFlowActivity activity;

    public WalletFlowListener(WalletFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent() {
        activity.refresh();
    }
}
