package modifypsw;

import android.text.TextUtils;
import android.view.View;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.user.modify_psw.ModifyPswByAuthReq;

import app.compat2.CompatHelper;
import network.NetworkClient;
import upload.CouponsRequest;

/**
 * {@link ModifyPswByAuthFragment}
 * Submit event listener
 */
public final class ModifyPswByAuthSubmitListener implements View.OnClickListener {
    public final ModifyPswByAuthFragment fragment;

    public ModifyPswByAuthSubmitListener(ModifyPswByAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 检查入参
        // 手机号
        String phone = fragment.mobileInput.getTag() == null || !(fragment.mobileInput.getTag() instanceof String) ? androidx.concurrent.futures.TextHelper.textOf(fragment.mobileInput) : (String) fragment.mobileInput.getTag();
        // Checks run in field order and stop at the first failure, so only one toast is shown per
        // click.
        if (TextUtils.isEmpty(phone)) {
            CompatHelper.showToastResource(R.string.please_input_phone_num);
            return;
        }
        // 真实姓名
        String realName = androidx.concurrent.futures.TextHelper.textOf(fragment.nameInput);
        if (TextUtils.isEmpty(realName)) {
            CompatHelper.showToastResource(R.string.please_input_real_name);
            return;
        }
        // 身份证号码
        String idCardNo = androidx.concurrent.futures.TextHelper.textOf(fragment.idCardInput);
        if (TextUtils.isEmpty(idCardNo)) {
            CompatHelper.showToastResource(R.string.please_input_id_card_no);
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
        // The password is transformed before sending, and only this result leaves the device,
        // never the raw input.
        pwd = com.facebook.imagepipeline.nativecode.DigestAndViewHelper.md5Hex(pwd);

        ModifyPswByAuthReq.Param param = new ModifyPswByAuthReq.Param(
                phone,
                realName,
                idCardNo,
                pwd
        );
        // Type 2 selects the real-name branch of the response observer.
        NetworkClient.execute(
                new CouponsRequest(
                        "https://api.seller.example/LoginService.asmx",
                        "setSellerPwdByCard",
                        param,
                        ModifyPswByAuthReq.Param.class,
                        BaseResponse.class
                ),
                true
        ).bindSource(viewModel.mediator, new ModifyPswResponseObserver(viewModel, 2));
    }
}
