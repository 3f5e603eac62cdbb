package forgetpsw;

import android.text.TextUtils;
import android.view.View;

import com.selberix.asdsellerapk.R;

import app.compat2.CompatHelper;
import app.task.TaggedObserver;
import network.NetworkClient;
import upload.CouponsRequest;

import com.selberix.asdsellerapk.user.forget_psw.ForgetPswActivity;

/**
 * Asks for a reset code: the phone must belong to an account (IsMobileExist), then the code is
 * requested (TaggedObserver 23, SellerCodeHolder 1). Nothing is sent while a request runs or the
 * countdown is on.
 */
public final class GetCodeClickListener implements View.OnClickListener {
    public final ForgetPswActivity activity;

    public GetCodeClickListener(ForgetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String phone = activity.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CompatHelper.showToastResource(R.string.please_input_phone_num);
            return;
        }
        ForgetPswViewModel viewModel = activity.viewModel;
        Integer state = (Integer) viewModel.codeState.getValue();
        if (Boolean.TRUE.equals(viewModel.loading.getValue()) || (state != null && state != 0)) {
            return;
        }
        viewModel.loading.setValue(Boolean.TRUE);
        viewModel.codeState.setValue(-1);
        NetworkClient.execute(new CouponsRequest(phone, true), true)
                .bindSource(viewModel.codeState, new TaggedObserver(viewModel, 23, phone, false));
    }
}
