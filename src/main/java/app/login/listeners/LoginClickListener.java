package app.login.listeners;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.r0_2;
import androidx.lifecycle.v0_2;

import app.net.NetworkClient;
import app.request.ServiceRequest;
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
		final LoginActivity $b = activity;
		String phone = androidx.concurrent.futures.a_2.d($b.phoneEdit);
		// An empty phone or password ends the click with no request and no feedback.
		if (!TextUtils.isEmpty(phone)) {
			String pwd = $b.pwdEdit.getText().toString();
			if (!TextUtils.isEmpty(pwd)) {
				LoginViewModel $viewModel = $b.viewModel;
				v0_2 requesting = $viewModel.requesting;
				// Needs loading true and requesting not true; null counts as false in both checks,
				// so either being unset blocks the request.
				if (Boolean.TRUE.equals($viewModel.loading.d()) && !Boolean.TRUE.equals(requesting.d())) {
					requesting.j(Boolean.TRUE);
					// The request and the callback get the same sealed value, never the raw
					// password.
					final String seal = com.facebook.imagepipeline.nativecode.b_2.v(pwd);
					r0_2 response = NetworkClient.request(new ServiceRequest("https://api.example/LoginService.asmx", "SellerLoginVHeader",
							new LoginReq.Param(phone, seal), LoginReq.Param.class, LoginResponse.class), true);
					LoginCallback callback = new LoginCallback($viewModel, phone, seal);
					response.f(new TaggedObserver(response, callback, 0));
				}
			}
		}
	}
}
