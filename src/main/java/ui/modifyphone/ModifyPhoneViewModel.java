package ui.modifyphone;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.MediatorLiveData;

import base.BaseViewModel;

/**
 * 更换手机号码界面的ViewModel
 *
 */
public class ModifyPhoneViewModel extends BaseViewModel {
	/** 获取验证码的倒计时器 */
	public CountDownTimer timer;

	/** 获取验证码的倒计时 */
	public final MediatorLiveData secondsLeft = new MediatorLiveData();

	public ModifyPhoneViewModel(Application application) {
		super(application);
		// The count starts at 0, so the click listener's Integer cast and its > 0 check never see
		// null.
		secondsLeft.setValue(0);
	}

	// 释放获取验证码的倒计时
	@Override
	public final void onCleared() {
		// The timer is cancelled so that no ticks reach this cleared view model.
		if (timer != null) {
			timer.cancel();
		}
	}
}
