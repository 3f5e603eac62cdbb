package modifypsw;

import android.text.TextUtils;
import android.view.View;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.user.modify_psw.ModifyPswByCodeReq;

import app.compat2.CompatHelper;
import network.NetworkClient;
import upload.CouponsRequest;

/**
 * {@link ModifyPswByCodeFragment}
 * Submit event listener
 */
public final class ModifyPswByCodeSubmitListener implements View.OnClickListener {
    public final ModifyPswByCodeFragment fragment;

    public ModifyPswByCodeSubmitListener(ModifyPswByCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 检查入参
        // 手机号
        String phone = fragment.mobileInput.getTag() == null || !(fragment.mobileInput.getTag() instanceof String) ? androidx.concurrent.futures.TextHelper.textOf(fragment.mobileInput) : (String) fragment.mobileInput.getTag();
        // Unlike the code request, this only checks that the phone is non-empty, not its format.
        if (TextUtils.isEmpty(phone)) {
            CompatHelper.showToastResource(R.string.please_input_phone_num);
            return;
        }
        // 短信验证码
        String code = androidx.concurrent.futures.TextHelper.textOf(fragment.codeInput);
        if (TextUtils.isEmpty(code)) {
            CompatHelper.showToastResource(R.string.please_input_validate_code);
            return;
        }
        // 新密码
        String pwd = androidx.concurrent.futures.TextHelper.textOf(fragment.pwdInput);
        if (TextUtils.isEmpty(pwd)) {
            CompatHelper.showToastResource(R.string.please_input_new_psw);
            return;
        }
        // 确认新密码
        String pwdAgain = androidx.concurrent.futures.TextHelper.textOf(fragment.pwdAgainInput);
        if (TextUtils.isEmpty(pwdAgain)) {
            CompatHelper.showToastResource(R.string.please_input_new_psw_again);
            return;
        }
        // 两次输入密码不一致
        if (!pwd.equals(pwdAgain)) {
            CompatHelper.showToastResource(R.string.new_psw_not_match);
            return;
        }

        ModifyPswViewModel viewModel = fragment.viewModel;
        // Button busy check
        if (Boolean.TRUE.equals(viewModel.loading.getValue())) {
            return;
        }
        viewModel.loading.setValue(true);
        // Only the transformed password is sent.
        pwd = com.facebook.imagepipeline.nativecode.DigestAndViewHelper.md5Hex(pwd);

        ModifyPswByCodeReq.Param param = new ModifyPswByCodeReq.Param(
                phone,
                code,
                pwd
        );
        // Type 1 clears busy and posts the result on success; on failure, only busy is cleared.
        NetworkClient.execute(
                new CouponsRequest(
                        "https://api.seller.example/LoginService.asmx",
                        "setSellerPwdByCode",
                        param,
                        ModifyPswByCodeReq.Param.class,
                        BaseResponse.class
                ),
                true
        ).bindSource(
                viewModel.mediator,
                new ModifyPswResponseObserver(
                        viewModel,
                        1
                )
        );
    }
}
