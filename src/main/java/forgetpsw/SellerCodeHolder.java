package forgetpsw;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.network.BaseResponse;

import app.compat2.CompatHelper;
import base.Resource;
import ui.modifyphone.CodeCountDownTimer;
import util.StringUtils;

/**
 * Replies of the forgotten-password requests: kind 0 the reset (success closes the screen
 * through a success event), kind 1 the code request (success starts the 60 s countdown
 * (CodeCountDownTimer kind 3), failure makes the code button usable again).
 */
public final class SellerCodeHolder implements Observer {
    public final ForgetPswViewModel viewModel;
    public final int kind;

    public SellerCodeHolder(ForgetPswViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        BaseResponse response = (BaseResponse) value;
        viewModel.loading.setValue(Boolean.FALSE);
        boolean success = response != null && response.isSuccess();
        if (kind == 0) {
            if (success) {
                CompatHelper.showToastText(StringUtils.orDefault(response.Message, "成功"));
                viewModel.postEvent(Resource.success(null));
            }
            return;
        }
        if (success) {
            viewModel.countDownTimer = new CodeCountDownTimer(this, 3).start();
        } else {
            viewModel.codeState.setValue(0);
        }
    }
}
