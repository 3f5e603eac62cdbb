/*
 * Requests a verification code for the typed phone number. It runs only when no request is in
 * flight and the countdown is not running. Before the request it sets loading and marks the
 * countdown as -1, which RegObserver shows as the loading text. The request result is bound to the
 * countdown LiveData through a TaggedObserver.
 */
package register;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MediatorLiveData;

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
        String phone = androidx.concurrent.futures.TextHelper.textOf(regActivity.phoneInput);
        if (!TextUtils.isEmpty(phone)) {
            RegViewModel viewModel = regActivity.viewModel;
            MediatorLiveData countdownData = viewModel.codeSeconds;
            MediatorLiveData loadingData = viewModel.loading;
            // The Integer cast unboxes the countdown, relying on RegViewModel seeding it with 0.
            // Only values of 0 or below allow a new request.
            if (!Boolean.TRUE.equals(loadingData.getValue()) && ((Integer)countdownData.getValue()) <= 0) {
                loadingData.setValue(true);
                countdownData.setValue(-1);
                NetworkClient.execute(new CouponsRequest(phone, false), true)
                        .bindSource(countdownData, new TaggedObserver(viewModel, 24, phone, false));
            }
        }
    }
}
