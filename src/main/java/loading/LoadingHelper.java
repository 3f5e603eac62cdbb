package loading;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;

/**
 * Takes the reply of a reload of the seller's auth record: a good one becomes the app's record
 * (App.rewardAccountData) and goes to the waiting screen; a failed one hands it null.
 */
public final class LoadingHelper implements Observer {
    public final App app;
    public final MutableLiveData target;

    public LoadingHelper(App app, MutableLiveData target) {
        this.app = app;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        UserAuthResponse response = (UserAuthResponse) value;
        if (response != null && response.isSuccess()) {
            app.rewardAccountData.setValue(response.Data);
            target.setValue(response.Data);
        } else {
            target.setValue(null);
        }
    }
}
