/*
 * Submits seller registration when every rule holds: a non-empty phone, a password of at least six
 * characters, a non-empty code, agreement given and no request in flight. Failing any check
 * returns silently with no message. The password is hashed with md5Hex before sending, and that
 * hash is what RegisterResultObserver stores.
 */
package register;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MediatorLiveData;

import com.selberix.asdsellerapk.user.login.LoginResponse;
import com.selberix.asdsellerapk.user.reg.RegActivity;
import com.selberix.asdsellerapk.user.reg.RegReq$Param;

import network.NetworkClient;
import upload.CouponsRequest;

public final class RegisterClickListener implements View.OnClickListener {
    public final RegActivity activity;

    public RegisterClickListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RegActivity regActivity = activity;
        String phone = androidx.concurrent.futures.TextHelper.textOf(regActivity.phoneInput);
        if (!TextUtils.isEmpty(phone)) {
            // The password is read untrimmed, matching the six-character rule in
            // MainPageBinder.updateSubmitState.
            String passwordText = regActivity.passwordInput.getText().toString();
            if (!TextUtils.isEmpty(passwordText) && passwordText.length() >= 6) {
                String code = androidx.concurrent.futures.TextHelper.textOf(regActivity.codeInput);
                if (!TextUtils.isEmpty(code)) {
                    RegViewModel viewModel = regActivity.viewModel;
                    MediatorLiveData loadingData = viewModel.loading;
                    // Checking loading prevents duplicate submissions from repeated taps.
                    if (Boolean.TRUE.equals(viewModel.agreed.getValue()) && !Boolean.TRUE.equals(loadingData.getValue())) {
                        // Loading is set before the request starts so a second tap is ignored
                        // until RegisterResultObserver clears it.
                        loadingData.setValue(true);
                        String encryptedPassword = com.facebook.imagepipeline.nativecode.DigestAndViewHelper.md5Hex(passwordText);
                        NetworkClient.execute(new CouponsRequest(
                                "https://api.example/LoginService.asmx",
                                "SellerRegister",
                                new RegReq$Param(phone, encryptedPassword, code),
                                RegReq$Param.class,
                                LoginResponse.class), true)
                                .bindSource(viewModel.mediator, new RegisterResultObserver(viewModel, phone, encryptedPassword));
                    }
                }
            }
        }
    }
}
