/*
 * Shows whether the seller has a bound reward account by scanning the observed account list. The
 * scan stops at the first entity whose isAliPay returns true. Null data returns early, leaving the
 * view's previous text untouched.
 */
package mainpage;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.user.reward_account.GuideAccountResponse;

import java.util.Collections;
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
        // A missing account list counts as no account bound.
        Iterator<GuideAccountResponse.GuideAccountEntity> iterator = (accountData.acount == null
                ? Collections.<GuideAccountResponse.GuideAccountEntity>emptyList() : accountData.acount).iterator();
        // Stops as soon as one matching account is found; an empty list leaves bound false and
        // shows unbind.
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
