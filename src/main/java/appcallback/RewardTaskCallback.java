/*
 * Stores a successful UserAuthResponse's Data in App.rewardAccountData; a null reply, or one whose
 * isSuccess is false, keeps the previous value.
 */
package appcallback;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;

/**
 * The seller's real-name and store state (UserAuthResponse) goes to App.rewardAccountData.
 */
public final class RewardTaskCallback implements Observer {
    public final App app;

    public RewardTaskCallback(App app) {
        this.app = app;
    }

    @Override
    public void onChanged(Object value) {
        UserAuthResponse response = (UserAuthResponse) value;
        if (response != null && response.isSuccess()) {
            // setValue needs the main thread, where LiveData delivers onChanged.
            app.rewardAccountData.setValue(response.Data);
        }
    }
}
