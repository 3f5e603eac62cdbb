package ui.modifyphone;

import androidx.fragment.app.q_2;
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
                var response0 = (BaseResponse) object;
                var viewModel0 = this.viewModel;
                var loadingState0 = viewModel0.loading;
                // Loading is cleared before the response is checked, so a failed or null response
                // also unlocks the submit button.
                loadingState0.setValue(Boolean.FALSE);
                if (response0 != null && response0.isSuccess()) {
                    // 更改手机号码成功 更新本地用户信息
                    RequestBuilder requestBuilder = App.instance.requestBuilder;
                    requestBuilder.userName = phone;
                    // The new phone is written to memory and to preferences, so a later login uses
                    // the new user name.
                    viewModel0.getApplication().getSharedPreferences("user", 0).edit().putString("eUserName", phone).apply();
                    App.instance.loadSellerInfo(false);
                    CompatHelper.showToastText(StringUtils.orDefault(response0.Message, "成功"));
                    viewModel0.postEvent(Resource.success(null));
                }
                break;
            default:
                // 获取验证码的结果回调
                var response1 = (BaseResponse) object;
                var viewModel1 = this.viewModel;
                var loadingState_ = viewModel1.loading;
                var secondsLeft = viewModel1.secondsLeft;
                loadingState_.setValue(Boolean.FALSE);
                // A null response resets the counter to 0 without a toast, so the user can tap
                // again.
                if (response1 == null) {
                    secondsLeft.setValue(0);
                } else if (!response1.isSuccess()) {
                    secondsLeft.setValue(0);
                    CompatHelper.showToastText("该手机号码已存在，请检查后再试");
                } else {
                    // The second request for the code keeps both locks on: loading is TRUE and
                    // secondsLeft stays -1 until the q_2 callback runs.
                    viewModel1.loading.setValue(Boolean.TRUE);
                    NetworkClient.execute(new RewardTaskRequest("https://api.example/LoginService.asmx", "SellerMain",
                            new ModifyPhoneNumGetCodeReq.Param(phone), ModifyPhoneNumGetCodeReq.Param.class,
                            BaseResponse.class), true).bindSource(secondsLeft, new q_2(viewModel1, 13));
                }
                break;
        }
    }
}
