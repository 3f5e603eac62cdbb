package app.auth;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.global.LiveDataStores;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.StringResponse;

import app.compat2.CompatHelper;

import util.StringUtils;

import base.Resource;

/**
 * Handles a server reply; kind 0 is a BaseResponse and every other kind a StringResponse.
 */
public final class AuthResponseHandler implements Observer<Object> {
	public final int kind;
	public final AuthViewModel viewModel;

	public AuthResponseHandler(final AuthViewModel viewModel, final int kind) {
		this.kind = kind;
		this.viewModel = viewModel;
	}

	@Override
	public final void onChanged(final Object data) {
		switch (kind) {
			case 0:
				final BaseResponse baseResponse = (BaseResponse) data;
				// Progress is cleared before the success check, so it also stops on null or failed
				// replies.
				viewModel.progressState.setValue(null);
				if ((baseResponse != null) && baseResponse.isSuccess()) {
					App.instance.loadRewardAccount(false);
					// Falls back to the literal success text when the server message is empty.
					CompatHelper.showToastText(StringUtils.orDefault(baseResponse.Message, "成功"));
					viewModel.postEvent(Resource.success(null));
				}
				break;
			default:
				final StringResponse stringResponse = (StringResponse) data;
				viewModel.progressState.setValue(null);
				if ((stringResponse != null) && stringResponse.isSuccess()) {
					// Only on success is the loading flag posted false and the protocol reloaded;
					// failures show nothing here.
					LiveDataStores.loadingStore.setAll(Boolean.FALSE);
					App.instance.loadProtocol(false);
					CompatHelper.showToastText(StringUtils.orDefault(stringResponse.Message, "成功"));
				}
				break;
		}
	}
}
