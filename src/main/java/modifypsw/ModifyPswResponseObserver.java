package modifypsw;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.network.BaseResponse;

import app.compat2.CompatHelper;
import ui.modifyphone.CodeCountDownTimer;
import base.Resource;

/**
 * Response observer for {@link ModifyPswByCodeFragment} and {@link ModifyPswByAuthFragment}
 */
public final class ModifyPswResponseObserver implements Observer {
    public final ModifyPswViewModel viewModel;
    public final int type;

    public ModifyPswResponseObserver(ModifyPswViewModel viewModel, int type) {
        this.viewModel = viewModel;
        this.type = type;
    }

    @Override
    public final void onChanged(Object o) {
        BaseResponse response = (BaseResponse) o;
        // The type picks the branch: 0 for the code request, 1 for a submit by code, and any other
        // value for a submit by ID card.
        switch (type) {
            case 0:
                //获取验证码
                viewModel.loading.setValue(false); // Clear the button's busy state
                if (response != null && response.isSuccess()) {
                    // The timer is kept on the view model so that onCleared can cancel it.
                    viewModel.countDownTimer = new CodeCountDownTimer(this, 4).start();
                } else {
                    // Resetting to 0 on failure lets the user request a code again at once.
                    viewModel.secondsLeft.setValue(0);
                }
                break;
            case 1:
                // 通过短信验证码修改密码
                viewModel.loading.setValue(false); // Clear the button's busy state
                if (response != null && response.isSuccess()) {
                    CompatHelper.showToastText(response.Message);
                    viewModel.postEvent(Resource.success(null));
                }
                break;
            default:
                // 通过真实姓名、身份证号修改密码
                viewModel.loading.setValue(false); // Clear the button's busy state
                if (response != null && response.isSuccess()) {
                    CompatHelper.showToastText(response.Message);
                    viewModel.postEvent(Resource.success(null));
                }
                break;
        }
    }
}
