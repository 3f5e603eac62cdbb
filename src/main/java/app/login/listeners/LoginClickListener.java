/*
 * Starts a login request when the login button is clicked. It reads the phone and password fields
 * and checks the view model's agreement and in-flight flags. It then sends a network request and
 * hands the observed response to a LoginCallback built from the view model, the phone and the
 * digested password.
 */
package app.login.listeners;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import network.NetworkClient;
import request.RewardTaskRequest;
import app.task.TaggedObserver;

import com.selberix.asdsellerapk.user.login.LoginActivity;
import com.selberix.asdsellerapk.user.login.LoginCallback;
import com.selberix.asdsellerapk.user.login.LoginReq;
import com.selberix.asdsellerapk.user.login.LoginResponse;

public final class LoginClickListener implements View.OnClickListener {
	public final LoginActivity activity;
	public LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String phone = androidx.concurrent.futures.TextHelper.textOf(activity.phoneEdit);
		if (!TextUtils.isEmpty(phone)) {
			String pwd = activity.pwdEdit.getText().toString();
			if (!TextUtils.isEmpty(pwd)) {
				LoginViewModel viewModel = activity.viewModel;
				MediatorLiveData requesting = viewModel.requesting;
				// Needs agreed true and requesting not true; null counts as false in both checks,
				// so either being unset blocks the request.
				if (Boolean.TRUE.equals(viewModel.agreed.getValue()) && !Boolean.TRUE.equals(requesting.getValue())) {
					// Marked as requesting before the call, so a repeated click while this request
					// is pending fails the check above.
					requesting.setValue(Boolean.TRUE);
					// The password goes through a digest helper, and only that result is sent and
					// given to the callback; the raw text is not sent.
					final String seal = com.facebook.imagepipeline.nativecode.DigestAndViewHelper.md5Hex(pwd);
					LiveData response = NetworkClient.execute(new RewardTaskRequest("https://api.example/LoginService.asmx", "SellerLoginVHeader",
							new LoginReq.Param(phone, seal), LoginReq.Param.class, LoginResponse.class), true);
					LoginCallback callback = new LoginCallback(viewModel, phone, seal);
					// observeForever keeps this TaggedObserver (tag 0) attached to the response
					// without a lifecycle owner, so it gets results even when the screen is not
					// active.
					response.observeForever(new TaggedObserver(response, callback, 0));
				}
			}
		}
	}
}
