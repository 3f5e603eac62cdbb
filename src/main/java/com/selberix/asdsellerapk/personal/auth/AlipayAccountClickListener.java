/*
 * Click handler for the account row when there is no record or the state is 5. It calls the
 * activity's static openAccount with the first flag true exactly when no Alipay account was found,
 * and always false as the second flag.
 */
package com.selberix.asdsellerapk.personal.auth;

import android.view.View;

import com.selberix.asdsellerapk.user.reward_account.GuideAccountResponse;

public final class AlipayAccountClickListener implements View.OnClickListener {
    public final GuideAccountResponse.GuideAccountEntity account;
    public final AccountButtonUpdater owner;

    public AlipayAccountClickListener(AccountButtonUpdater owner, GuideAccountResponse.GuideAccountEntity account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        RealNameAuthActivity.openAccount(this.owner.activity, account == null, false);
    }
}
