package app.views;

import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.user.reward_account.GuideAccountResponse;
import com.selberix.asdsellerapk.v3.account.AccountWechatActivity;

/**
 * Shows the bind button only when a non-Alipay account with a positive id exists.
 */
public final class AccountWechatObserver implements Observer {
    public final AccountWechatActivity activity;

    public AccountWechatObserver(AccountWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        GuideAccountResponse.GuideAccountData response = (GuideAccountResponse.GuideAccountData) obj;
        if (response != null && response.acount != null) {
            // id of the first account that is not Alipay, 0 if there is none
            long accountId = 0;
            for (GuideAccountResponse.GuideAccountEntity entity : response.acount) {
                if (!entity.isAliPay()) {
                    accountId = entity.Id;
                    break;
                }
            }
            Button bindPay = (Button) activity.binding.bindPay;
            // An id of 0 or below counts as no account, so the button is hidden.
            bindPay.setVisibility(accountId > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
