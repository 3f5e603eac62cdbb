package register;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.v0_2;

import com.selberix.asdsellerapk.user.reg.RegActivity;

import network.NetworkClient;
import upload.CouponsRequest;
import app.task.TaggedObserver;

public final class SendCodeClickListener implements View.OnClickListener {
    public final RegActivity activity;

    public SendCodeClickListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RegActivity regActivity = activity;
        String phone = androidx.concurrent.futures.a_2.d(regActivity.phoneInput);
        if (!TextUtils.isEmpty(phone)) {
            RegViewModel viewModel = regActivity.viewModel;
            v0_2 countdownData = viewModel.codeSeconds;
            v0_2 loadingData = viewModel.loading;
            if (!Boolean.TRUE.equals(loadingData.d()) && ((Integer)countdownData.d()) <= 0) {
                loadingData.j(true);
                countdownData.j(-1);
                NetworkClient.execute(new CouponsRequest(phone, false), true)
                        .observe(countdownData, new TaggedObserver(viewModel, 24, phone, false));
            }
        }
    }
}
