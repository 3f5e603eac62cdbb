/*
 * Copies a successful GuideAccountResponse's Data into App.guideAccountData; a null or failed
 * reply changes nothing, so the last accounts stay.
 */
package appcallback;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.user.reward_account.GuideAccountResponse;

/**
 * The seller's reward accounts (GuideAccountResponse) go to App.guideAccountData.
 */
public final class RewardAccountCallback implements Observer {
    public final App app;

    public RewardAccountCallback(App app) {
        this.app = app;
    }

    @Override
    public void onChanged(Object value) {
        GuideAccountResponse response = (GuideAccountResponse) value;
        // The null check comes first because isSuccess is called on the reply.
        if (response != null && response.isSuccess()) {
            app.guideAccountData.setValue(response.Data);
        }
    }
}
