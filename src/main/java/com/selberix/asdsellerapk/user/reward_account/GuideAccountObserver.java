package com.selberix.asdsellerapk.user.reward_account;

import androidx.lifecycle.Observer;

/** Shows the seller's bound Alipay account, when there is one, in the reward account screen's input. */
public final class GuideAccountObserver implements Observer<Object> {
    public final RewardAccountActivity activity;

    public GuideAccountObserver(RewardAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        GuideAccountResponse.GuideAccountData data = (GuideAccountResponse.GuideAccountData) value;
        if (data == null || data.acount == null) {
            return;
        }
        for (GuideAccountResponse.GuideAccountEntity entity : data.acount) {
            if (entity.isAliPay()) {
                activity.accountInput.setText(entity.keyid);
            }
        }
    }
}
