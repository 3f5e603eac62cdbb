package modifypsw;

import android.util.Patterns;
import android.view.View;

import androidx.lifecycle.MediatorLiveData;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.user.modify_psw.ModifyPswGetCodeReq;

import app.compat2.CompatHelper;
import network.NetworkClient;
import upload.CouponsRequest;

/**
 * {@link ModifyPswByCodeFragment}
 * Send SMS Text Message Validate Code
 */
public final class ModifyPswGetCodeListener implements View.OnClickListener {
    public final ModifyPswByCodeFragment fragment;

    public ModifyPswGetCodeListener(ModifyPswByCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 检查手机号
        // 手机号
        String phone = fragment.mobileInput.getTag() == null || !(fragment.mobileInput.getTag() instanceof String) ? androidx.concurrent.futures.TextHelper.textOf(fragment.mobileInput) : (String) fragment.mobileInput.getTag();
        // PHONE also matches loose formats, and an empty string fails it, so an empty input is
        // rejected here as well.
        if (!Patterns.PHONE.matcher(phone).matches()) {
            CompatHelper.showToastResource(R.string.please_input_correct_phone_num);
            return;
        }

        ModifyPswViewModel viewModel = fragment.viewModel;
        MediatorLiveData secondsLeft = viewModel.secondsLeft;

        // Button busy check
        if (Boolean.TRUE.equals(viewModel.loading.getValue()) || (Integer) secondsLeft.getValue() > 0) {
            return;
        }
        viewModel.loading.setValue(true);
        // 防止重复点击
        secondsLeft.setValue(-1);
        // Type 0 starts the countdown on success, or resets secondsLeft to 0 on failure so that a
        // retry is allowed.
        NetworkClient.execute(
                new CouponsRequest(
                        "https://api.seller.example/LoginService.asmx",
                        "getSellerPwdCode",
                        new ModifyPswGetCodeReq.Param(
                                phone
                        ),
                        ModifyPswGetCodeReq.Param.class,
                        BaseResponse.class
                ), true
        ).bindSource(secondsLeft, new ModifyPswResponseObserver(viewModel, 0));
    }
}
