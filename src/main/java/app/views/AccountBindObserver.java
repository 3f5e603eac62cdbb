package app.views;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.user.reward_account.GuideAccountResponse;
import com.selberix.asdsellerapk.v3.account.AccountBindActivity;

/**
 * Fills the Alipay and WeChat account labels from the guide account data.
 */
public final class AccountBindObserver implements Observer {
    public final AccountBindActivity activity;

    public AccountBindObserver(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        GuideAccountResponse.GuideAccountData data = (GuideAccountResponse.GuideAccountData) obj;
        if (data != null) {
            AccountBindActivity bindActivity = activity;
            // Both labels are reset to the unbound text first, so an account type missing from the
            // list shows as unbound.
            bindActivity.binding.alipayAccount.setText(R.string.account_bind_unbind);
            bindActivity.binding.wechatAccount.setText(R.string.account_bind_unbind);
            // Every non-Alipay entry is treated as WeChat, and when there are duplicates the last
            // one wins.
            if (data.acount != null)
            for (GuideAccountResponse.GuideAccountEntity entity : data.acount) {
                if (entity.isAliPay()) {
                    bindActivity.binding.alipayAccount.setText(entity.keyid);
                } else {
                    bindActivity.binding.wechatAccount.setText(entity.keyid);
                }
            }
        }
    }
}
