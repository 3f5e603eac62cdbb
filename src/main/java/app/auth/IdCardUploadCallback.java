package app.auth;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.network.HtmlFormUploadImageResponse;
import com.selberix.asdsellerapk.personal.auth.GetInfoObserver;
import com.selberix.asdsellerapk.personal.auth.GetInfoReq$Param;
import com.selberix.asdsellerapk.personal.auth.GetInfoRes;

import app.compat2.CompatHelper;

import network.NetworkClient;

import request.RewardTaskRequest;

import com.selberix.asdsellerapk.common.Image;

/**
 * Reacts to the upload result of one side of the id card; only the front side then asks the server
 * for the card details.
 */
public final class IdCardUploadCallback implements Observer<Boolean> {
	public final AuthViewModel viewModel;
	public final boolean isFront;
	public final Image provider;

	public IdCardUploadCallback(
			final AuthViewModel viewModel,
			final boolean isFront,
			final Image provider
	) {
		this.viewModel = viewModel;
		this.isFront = isFront;
		this.provider = provider;
	}

	@Override
	public final void onChanged(final Boolean uploadingState) {
		// TRUE.equals treats a null result the same as failure, so the failure toast shows.
		if (Boolean.TRUE.equals(uploadingState)) {
			if (isFront) {
				viewModel.uploadingState.setValue(Boolean.TRUE);

				// The cast needs the field's remote image to be an upload response with a path.
				final String url = ((HtmlFormUploadImageResponse.Data) provider.source).path;
				final GetInfoReq$Param param = new GetInfoReq$Param(url);
				final RewardTaskRequest request = new RewardTaskRequest(
						"https://api.seller.example/RewardTaskAuthenticationService.asmx",
						"CouponsMain",
						param,
						GetInfoReq$Param.class,
						GetInfoRes.class
				);
				NetworkClient.execute(request, true).bindSource(viewModel.mediator, new GetInfoObserver(this));
			}
		} else {
			// The toast names the side: portrait face for front, emblem side for back.
			CompatHelper.showToastText("上传身份证" + (isFront ? "人像面" : "国徽") + "照失败");
		}
	}
}
