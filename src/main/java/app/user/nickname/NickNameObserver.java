package app.user.nickname;

import androidx.lifecycle.x0_2;

import com.selberix.asdsellerapk.user.UserEntity;
import com.selberix.asdsellerapk.user.nickName.ModifyNickNameActivity;

import viewmodel.Resource;

public final class NickNameObserver implements x0_2 {
    public final ModifyNickNameActivity activity;
    public final int eventType;

    public NickNameObserver(ModifyNickNameActivity activity, int eventType) {
        this.eventType = eventType;
        this.activity = activity;
    }

    @Override
    public final void b(Object object) {
        switch(this.eventType) {
        case 0:
            UserEntity userentity = (UserEntity) object;
            if (userentity != null) {
                this.activity.nameInput.setText(userentity.seller_name);
            }
            break;
        default:
            Resource resp = (Resource) object;
            if (resp != null && resp.status == 4) {
                this.activity.finish();
            }
            break;
        }
    }
}
