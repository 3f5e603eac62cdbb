package mainpage;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.user.reward_account.GuideAccountResponse;

import java.util.Iterator;

public final class GuideAccountObserver implements Observer {
    public final MainPageFragment host;

    public GuideAccountObserver(MainPageFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        GuideAccountResponse.GuideAccountData accountData = (GuideAccountResponse.GuideAccountData) object;
        if (accountData == null) {
            return;
        }
        boolean bound = false;
        Iterator<GuideAccountResponse.GuideAccountEntity> iterator = accountData.acount.iterator();
        while (true) {
            if (iterator.hasNext()) {
                if (iterator.next().isAliPay()) {
                    bound = true;
                    break;
                }
            } else {
                break;
            }
        }
        host.guideAccountView.setText(bound ? R.string.binded : R.string.unbind);
    }
}
