package ui.modifyphone;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MediatorLiveData;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.personal.modify_phone_num.ModifyPhoneNumActivity;
import com.selberix.asdsellerapk.personal.modify_phone_num.ModifyPhoneNumReq;
import com.selberix.asdsellerapk.user.UserEntity;

import network.NetworkClient;
import request.RewardTaskRequest;

/**
 * 
 * 提交更改手机号的点击事件 包括请求参数
 *
 */
public final class SubmitPhoneChangeClickListener implements View.OnClickListener {
	public final ModifyPhoneNumActivity activity;
	public SubmitPhoneChangeClickListener(ModifyPhoneNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phoneNo = androidx.concurrent.futures.TextHelper.textOf(activity.phoneInput);
		if (TextUtils.isEmpty(phoneNo)) {
			return;
		}
		String code = androidx.concurrent.futures.TextHelper.textOf(activity.codeInput);
		if (TextUtils.isEmpty(code)) {
			return;
		}
		ModifyPhoneViewModel viewModel = activity.viewModel;
		MediatorLiveData loadingState = viewModel.loading;
		UserEntity sellerInfo = (UserEntity) App.instance.sellerInfoData.getValue();
		// The current mobile number is sent with the request, so a missing or empty profile stops
		// the submit before loading is set.
		if (sellerInfo == null || TextUtils.isEmpty(sellerInfo.mobile)) {
			return;
		}
		// 进行提交前确保没有处于loading中
		if (Boolean.TRUE.equals(loadingState.getValue())) {
			return;
		}
		// Loading is set before the request goes out. The kind 0 callback clears it whatever the
		// result is.
		loadingState.setValue(Boolean.TRUE);
		// 请求更换手机号
		ModifyPhoneNumReq.Param param = new ModifyPhoneNumReq.Param(sellerInfo.mobile, phoneNo, code);
		RewardTaskRequest req = new RewardTaskRequest("https://api.example/LoginService.asmx", "setSellerPwdByCode", param,
				ModifyPhoneNumReq.Param.class, BaseResponse.class);
		// Kind 0 routes the result to the success path that updates the stored user name.
		NetworkClient.execute(req, true).bindSource(viewModel.mediator, new ModifyPhoneResultCallback(viewModel, phoneNo, 0));
	}
}
