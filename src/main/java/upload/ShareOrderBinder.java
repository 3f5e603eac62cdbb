package upload;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.sale_upload.ShareOrderActivity;
import com.selberix.asdsellerapk.user.UserEntity;

import util.StringUtils;

// Mode 0 binds the user's name and avatar; any other mode sets the check view's
// activated state from a Boolean flag.
public final class ShareOrderBinder implements Observer {

    public final int mode;
    public final ShareOrderActivity activity;

    public ShareOrderBinder(ShareOrderActivity shareOrderActivity, int mode) {
        this.mode = mode;
        this.activity = shareOrderActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0: {
                // Set nameText (name, else mobile) and the avatar image
                UserEntity user = (UserEntity) obj;
                if (user != null) {
                    ShareOrderActivity act = activity;
                    // If the name is null, the mobile number is shown instead.
                    act.nameText.setText(StringUtils.orDefault(user.name, user.mobile));
                    // This width is read but not used.
                    int width = act.avatarImage.getLayoutParams().width;
                    act.avatarImage.setImageURI(user.logo_url);
                }
                break;
            }
            default: {
                // Activated when the flag is false
                boolean loading = (Boolean) obj;
                activity.confirmButton.setActivated(!loading);
                break;
            }
        }
    }
}
