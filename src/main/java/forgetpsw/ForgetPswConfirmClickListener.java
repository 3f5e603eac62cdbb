/*
 * Checks the reset form on click and, when every check passes and no request is running, submits
 * the phone, the new password's digest and the code. The checks run in order phone, password,
 * code, and only the first failure shows its toast. The view model's loading flag blocks a second
 * submission until the reply observer clears it.
 */
package forgetpsw;

import android.text.TextUtils;
import android.view.View;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.user.forget_psw.ForgetPswActivity;
import com.selberix.asdsellerapk.user.forget_psw.ForgetPswReq;

import app.compat2.CompatHelper;
import network.NetworkClient;

/**
 * Sends the new password (as its digest) with the phone and the code; SellerCodeHolder 0 handles
 * the reply. The password needs at least 6 characters.
 */
public final class ForgetPswConfirmClickListener implements View.OnClickListener {
    public final ForgetPswActivity activity;

    public ForgetPswConfirmClickListener(ForgetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String phone = activity.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CompatHelper.showToastResource(R.string.please_input_phone_num);
            return;
        }
        // Not trimmed, unlike phone and code: leading or trailing spaces count toward the six
        // characters and go into the digest, e.g. "12345" is rejected and "12345 " passes.
        String pwd = activity.pwdEdit.getText().toString();
        if (pwd.length() < 6) {
            CompatHelper.showToastResource(R.string.please_input_new_psw);
            return;
        }
        String code = activity.codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            CompatHelper.showToastResource(R.string.please_input_validate_code);
            return;
        }
        ForgetPswViewModel viewModel = activity.viewModel;
        if (Boolean.TRUE.equals(viewModel.loading.getValue())) {
            return;
        }
        // Set before sending, so a quick second tap stops at the check above; the reply observer
        // sets it back to FALSE.
        viewModel.loading.setValue(Boolean.TRUE);
        String digest = com.facebook.imagepipeline.nativecode.DigestAndViewHelper.md5Hex(pwd);
        NetworkClient.execute(new ForgetPswReq(phone, digest, code), true)
                .observe(activity, new SellerCodeHolder(viewModel, 0));
    }
}
