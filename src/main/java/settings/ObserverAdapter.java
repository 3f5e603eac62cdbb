package settings;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.setting.SettingActivity;
import com.selberix.asdsellerapk.user.UserEntity;

import app.compat2.CompatHelper;

/**
 * Kind 0: the seller's info fills the header (portrait, id) and the nickname row. Any other
 * kind: a text of the view model is toasted.
 */
public final class ObserverAdapter implements Observer {
    public final SettingActivity activity;
    public final int kind;

    public ObserverAdapter(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            UserEntity seller = (UserEntity) value;
            if (seller != null) {
                activity.img.setImageURI(seller.logo_url);
                activity.info.setText("id:" + seller.seller_id);
                activity.tv2.setText(seller.seller_name);
            }
            return;
        }
        if (value != null) {
            CompatHelper.showToastText((String) value);
        }
    }
}
