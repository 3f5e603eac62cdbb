/*
 * Sends one observed reply into App's shared live data, choosing the branch by kind. A null reply,
 * or one whose isSuccess is false, leaves the stored value as it was.
 */
package appcallback;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.network.IntResponse;
import com.selberix.asdsellerapk.user.SellerBasicInfoResponse;

/**
 * Replies that App keeps for every screen: kind 0 the seller's basic info (App.sellerInfoData),
 * kind 1 the unread message count (App.unreadMessageCount).
 */
public final class AppResultCallback implements Observer {
    public final App app;
    public final int kind;

    public AppResultCallback(App app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Only kind 0 reads a SellerBasicInfoResponse; every other kind takes the else branch and
        // is cast to IntResponse.
        if (kind == 0) {
            SellerBasicInfoResponse response = (SellerBasicInfoResponse) value;
            if (response != null && response.isSuccess()) {
                // setValue must run on the main thread, where LiveData delivers onChanged.
                app.sellerInfoData.setValue(response.Data);
            }
        } else {
            IntResponse response = (IntResponse) value;
            if (response != null && response.isSuccess()) {
                app.unreadMessageCount.setValue(response.Data);
            }
        }
    }
}
