package appcallback;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.v3.VersionRes;

/**
 * The version check's reply: the server's version data goes to App.userStatusData, which the
 * main screen watches to offer an update.
 */
public final class VersionCallback implements Observer {
    public final App app;

    public VersionCallback(App app) {
        this.app = app;
    }

    @Override
    public void onChanged(Object value) {
        VersionRes response = (VersionRes) value;
        if (response != null && response.isSuccess()) {
            app.userStatusData.setValue(response.Data);
        }
    }
}
