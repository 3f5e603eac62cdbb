/*
 * Observer that writes the wallet's accountBalance into MyWalletActivity's balance view each time
 * the wallet data changes.
 */
package com.selberix.asdsellerapk.wallet;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.wallet.main.MyWalletRes;

/** Shows the wallet's balance. */
public final class WalletObserver implements Observer<Object> {
    public final MyWalletActivity activity;

    public WalletObserver(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        MyWalletRes.Data data = (MyWalletRes.Data) value;
        // A null value leaves the balance view's earlier text in place.
        if (data != null) {
            activity.balanceView.setText(data.accountBalance);
        }
    }
}
