package ui.modifyphone;

import android.content.Context;

import androidx.fragment.app.KindObserver;
import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.personal.modify_phone_num.ModifyPhoneNumGetCodeReq;

import base.Resource;
import a3.RequestBuilder;
import app.compat2.CompatHelper;
import network.NetworkClient;
import request.RewardTaskRequest;
import util.StringUtils;

/**
 * 更换手机号相关请求的结果回调 kind - 0 提交更换手机号 1 - 校验新手机号后获取验证码
 *
 */
public final class ModifyPhoneResultCallback implements Observer {
    public final int kind;
    public final ModifyPhoneViewModel viewModel;
    public final String phone;

    public ModifyPhoneResultCallback(ModifyPhoneViewModel viewModel, String phone, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.phone = phone;
    }

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 0:
                // 提交更改手机号的结果回调
                var submitResponse = (BaseResponse) object;
                // Loading is cleared before the response is checked, so a failed or null response
                // also unlocks the submit button.
                viewModel.loading.setValue(Boolean.FALSE);
                if (submitResponse != null && submitResponse.isSuccess()) {
                    // 更改手机号码成功 更新本地用户信息
                    RequestBuilder requestBuilder = App.instance.requestBuilder;
                    requestBuilder.userName = phone;
                    // The new phone is written to memory and to preferences, so a later login uses
                    // the new user name.
                    viewModel.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("eUserName", phone).apply();
                    App.instance.loadSellerInfo(false);
                    CompatHelper.showToastText(StringUtils.orDefault(submitResponse.Message, "成功"));
                    viewModel.postEvent(Resource.success(null));
                }
                break;
            default:
                // 获取验证码的结果回调
                var codeResponse = (BaseResponse) object;
                var secondsLeft = viewModel.secondsLeft;
                viewModel.loading.setValue(Boolean.FALSE);
                // A null response resets the counter to 0 without a toast, so the user can tap
                // again.
                if (codeResponse == null) {
                    secondsLeft.setValue(0);
                } else if (!codeResponse.isSuccess()) {
                    secondsLeft.setValue(0);
                    CompatHelper.showToastText("该手机号码已存在，请检查后再试");
                } else {
                    // The second request for the code keeps both locks on: loading is TRUE and
                    // secondsLeft stays -1 until the KindObserver callback runs.
                    viewModel.loading.setValue(Boolean.TRUE);
                    NetworkClient.execute(new RewardTaskRequest("https://api.example/LoginService.asmx", "SellerMain",
                            new ModifyPhoneNumGetCodeReq.Param(phone), ModifyPhoneNumGetCodeReq.Param.class,
                            BaseResponse.class), true).bindSource(secondsLeft, new KindObserver(viewModel, 13));
                }
                break;
        }
    }
}
