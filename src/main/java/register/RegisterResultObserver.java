/*
 * Handles the registration response. It always clears the loading flag, and on success it stores
 * the session in the "user" preferences and posts a success event. A failed or null response
 * writes nothing and posts nothing, so the screen stays open.
 */
package register;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.user.login.LoginResponse;

import base.Resource;
import app.compat2.CompatHelper;
import util.StringUtils;

public final class RegisterResultObserver implements Observer {
    public final String account;
    public final String password;
    public final RegViewModel viewModel;

    public RegisterResultObserver(RegViewModel regViewModel, String account, String password) {
        this.viewModel = regViewModel;
        this.account = account;
        this.password = password;
    }

    @Override
    public final void onChanged(Object object) {
        LoginResponse response = (LoginResponse) object;
        RegViewModel regViewModel = viewModel;
        // Loading is cleared before the success check, so a failure also re-enables submission.
        regViewModel.loading.setValue(false);
        if (response != null && response.isSuccess()) {
            // The server message is shown when present; otherwise the fixed fallback text is
            // shown.
            CompatHelper.showToastText(StringUtils.orDefault(response.Message, "成功"));
            Context app = regViewModel.getApplication();
            // userId and eUserId receive the same id string.
            String userId = String.valueOf(response.Data.id);
            String userIdValue = String.valueOf(response.Data.id);
            String sellerType = response.Data.seller_type;
            String isPass = response.Data.is_pass;
            SharedPreferences.Editor editor = app.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
            editor.putString("userId", userId);
            editor.putString("eUserName", account);
            editor.putString("userType", "0");
            // The stored password is the hash computed in RegisterClickListener, not the typed
            // text.
            editor.putString("ePwd", password);
            editor.putString("eUserId", userIdValue);
            editor.putString("sellerType", sellerType);
            editor.putString("openId", "");
            editor.putString("isPass", isPass);
            // apply writes asynchronously, so the success event can be posted before the
            // preferences reach disk.
            editor.apply();
            regViewModel.postEvent(Resource.success(null));
        }
    }
}
