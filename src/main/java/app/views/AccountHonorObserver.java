package app.views;

import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.user.UserEntity;
import com.selberix.asdsellerapk.v3.account.AccountHonorActivity;

/**
 * Kind 0 fills the honor id field from the user; any other kind closes the screen once a response
 * arrives.
 */
public final class AccountHonorObserver implements Observer {
    public final int kind;
    public final AccountHonorActivity activity;

    public AccountHonorObserver(AccountHonorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                UserEntity entity = (UserEntity) obj;
                if (entity != null) {
                    EditText honorField = (EditText) activity.binding.honorIdInput;
                    honorField.setText(entity.honorId);
                }
                return;
            default:
                BaseResponse response = (BaseResponse) obj;
                // A null response leaves the screen open; any non-null response closes it,
                // whatever its content.
                if (response != null) {
                    activity.finish();
                }
        }
    }
}
