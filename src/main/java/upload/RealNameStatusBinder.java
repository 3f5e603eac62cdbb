package upload;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;
import com.selberix.asdsellerapk.sale_upload.ShareOrderActivity;

import authstate.AuthStateChecker;

// Observer on the user's auth entity — sets verified/not-verified text and icon
public final class RealNameStatusBinder implements Observer {
    public final ShareOrderActivity activity;

    public RealNameStatusBinder(ShareOrderActivity shareOrderActivity) {
        this.activity = shareOrderActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        UserAuthResponse.UserAuthEntity entity = (UserAuthResponse.UserAuthEntity) obj;
        // An Id of 0 counts as unverified whatever the state is, and so does a null entity.
        boolean verified = entity != null && entity.Id != 0
                && AuthStateChecker.isVerified(entity.State);

        ShareOrderActivity act = activity;
        // The text and icon are always updated, so a null entity resets the view to unverified.
        act.authText.setText(verified ? R.string.real_named : R.string.un_real_named);
        act.flagImage.setImageResource(verified ? R.drawable.dxm_my_yirenzheng : R.drawable.dxm_my_weirenzheng);
    }
}
