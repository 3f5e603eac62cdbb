package ui.modifyphone;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MediatorLiveData;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.personal.modify_phone_num.ModifyPhoneNumActivity;
import com.selberix.asdsellerapk.personal.modify_phone_num.ModifyPhoneNumCheckNewPhoneReq;

import network.NetworkClient;
import request.RewardTaskRequest;

/**
 * 
 * 新手机号码验证 （获取短信验证码）
 *
 */
public final class CheckNewPhoneClickListener implements View.OnClickListener {
	public final ModifyPhoneNumActivity activity;
	public CheckNewPhoneClickListener(ModifyPhoneNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phoneNo = androidx.concurrent.futures.TextHelper.textOf(activity.phoneInput);
		if (TextUtils.isEmpty(phoneNo)) {
			return;
		}
		ModifyPhoneViewModel viewModel = activity.viewModel;
		MediatorLiveData secondsLeft = viewModel.secondsLeft;
		// 进行提交前确保没有处于loading中
		if (Boolean.TRUE.equals(viewModel.loading.getValue()) || ((Integer) secondsLeft.getValue()) > 0) {
			return;
		}
		viewModel.loading.setValue(Boolean.TRUE);
		// A value of -1 makes the button show loading until the callback sets 0 or a countdown
		// starts.
		secondsLeft.setValue(-1);
		NetworkClient.execute(new RewardTaskRequest("https://api.example/LoginService.asmx", "getSellerChgMbCode",
				new ModifyPhoneNumCheckNewPhoneReq.Param(phoneNo), ModifyPhoneNumCheckNewPhoneReq.Param.class,
				BaseResponse.class), true)
		.bindSource(secondsLeft, new ModifyPhoneResultCallback(viewModel, phoneNo, 1));
	}
}
