package ui.modifyphone;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.personal.modify_phone_num.ModifyPhoneNumActivity;
import com.selberix.asdsellerapk.user.UserEntity;

import authstate.AuthStateChecker;
import base.Resource;

/**
 * 
 * 监听手机号码变化，并显示，必须还要一个计时器监听；如获取验证码，重获验证码
 *
 */
public final class ModifyPhoneObserver implements Observer {
	public final int kind;
	public final ModifyPhoneNumActivity activity;
	public ModifyPhoneObserver(ModifyPhoneNumActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onChanged(Object object) {
		// Kind 0 shows the account mobile, kind 1 follows secondsLeft, and any other kind watches
		// the submit result.
		switch (kind) {
		case 0:
			// 监听手机号码变化，并显示
			var sellerInfo = (UserEntity) object;
			if (sellerInfo != null) {
				activity.titleText.setText(AuthStateChecker.formatMobile(sellerInfo.mobile));
			}
			break;
		case 1:
			// 监听秒数变化
			int seconds = (Integer) object;
			// The sign of seconds follows the convention in the click listener: positive means
			// counting down, negative means loading, and 0 means idle.
			if (seconds > 0) {
				activity.getCodeButton.setText(activity.getString(R.string.re_get_param, object));
				activity.getCodeButton.setActivated(false);
			} else if (seconds < 0) {
				activity.getCodeButton.setText(R.string.loading);
				activity.getCodeButton.setActivated(false);
			} else {
				activity.getCodeButton.setText(R.string.getCode);
				activity.getCodeButton.setActivated(true);
			}
			break;
		default:
			// 修改手机号码成功，则关闭本页面
			var resultData = (Resource) object;
			// Null or other statuses leave the page open.
			if (resultData != null && resultData.status == Resource.SUCCESS) {
				activity.finish();
			}
			break;
		}
	}
}
