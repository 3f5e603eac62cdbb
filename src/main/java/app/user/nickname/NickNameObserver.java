/*
 * One observer class serves two LiveData streams on the nickname screen, chosen by eventType: type
 * 0 expects a user object and copies its seller name into the input field, while any other type
 * expects a Resource and closes the activity once its status is SUCCESS. Null values are ignored
 * in both branches.
 */
package app.user.nickname;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.user.UserEntity;
import com.selberix.asdsellerapk.user.nickName.ModifyNickNameActivity;

import base.Resource;

public final class NickNameObserver implements Observer {
    public final ModifyNickNameActivity activity;
    public final int eventType;

    public NickNameObserver(ModifyNickNameActivity activity, int eventType) {
        this.eventType = eventType;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        switch(this.eventType) {
        case 0:
            UserEntity userentity = (UserEntity) object;
            if (userentity != null) {
                this.activity.nameInput.setText(userentity.seller_name);
            }
            break;
        default:
            Resource resp = (Resource) object;
            if (resp != null && resp.status == Resource.SUCCESS) {
                this.activity.finish();
            }
            break;
        }
    }
}
