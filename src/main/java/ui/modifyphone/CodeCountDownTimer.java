package ui.modifyphone;

import android.os.CountDownTimer;

import androidx.fragment.app.KindObserver;

import com.selberix.asdsellerapk.R;

import pager.BannerFragment;
import app.ui.handlers.SwitchObserver;
import modifypsw.ModifyPswResponseObserver;
import register.RegViewModel;
import forgetpsw.SellerCodeHolder;
import webui.WorkerSignHolder;

/**
 * 获取验证码，重新获取验证码的倒计时器
 *
 */
public final class CodeCountDownTimer extends CountDownTimer {
	public final int kind;
	public final Object target;
	// 超时时间60秒
	public CodeCountDownTimer(Object target, int kind) {
		// The timer runs for 60 s with 1 s ticks. Ticks arrive with slight delay, so integer
		// division gives 59, 58 and so on, and may skip 60.
		super(60000, 1000);
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// The kind chooses what target is cast to. A mismatched target and kind throws
		// ClassCastException on the first tick.
		switch (kind) {
		case 0:
			// 计时器剩余秒数
			((ModifyPhoneViewModel)((KindObserver) target).target).secondsLeft.setValue(((int) (millisUntilFinished / 1000)));
			break;
		case 1:
			((BannerFragment) target).pageData.setValue(millisUntilFinished);
			break;
		case 2:
			((WorkerSignHolder) target).activity.binding.getCodeButton.setText(((WorkerSignHolder) target).activity.getString(R.string.worker_sign_get_code_param, String.valueOf(Math.round(millisUntilFinished / 1000.0))));
			((WorkerSignHolder) target).activity.binding.getCodeButton.setEnabled(false);
			break;
		case 3:
			((SellerCodeHolder) target).viewModel.secondsLeft.setValue(((int) (millisUntilFinished / 1000)));
			break;
		case 4:
			((ModifyPswResponseObserver) target).viewModel.secondsLeft.setValue(((int) (millisUntilFinished / 1000)));
			break;
		default:
			((RegViewModel) ((SwitchObserver) target).target).codeSeconds.setValue(((int) (millisUntilFinished / 1000)));
			break;
		}
	}

	@Override
	public final void onFinish() {
		switch (kind) {
		case 0:
			// 终止计时器，重置剩余秒数=0
			((ModifyPhoneViewModel)((KindObserver) target).target).secondsLeft.setValue(0);
			break;
		case 1:
			((BannerFragment) target).pageData.setValue(0L);
			break;
		case 2:
			((WorkerSignHolder) target).activity.binding.getCodeButton.setText(R.string.worker_sign_get_code);
			((WorkerSignHolder) target).activity.binding.getCodeButton.setEnabled(true);
			break;
		case 3:
			((SellerCodeHolder) target).viewModel.secondsLeft.setValue(0);
			break;
		case 4:
			((ModifyPswResponseObserver) target).viewModel.secondsLeft.setValue(0);
			break;
		default:
			((RegViewModel) ((SwitchObserver) target).target).codeSeconds.setValue(0);
			break;
		}
	}

	// 无限期计时，每5秒触发一次
	public CodeCountDownTimer(BannerFragment target) {
		// A duration of Long.MAX_VALUE means onFinish is never reached in practice. Callers must
		// cancel this timer themselves.
		super(Long.MAX_VALUE, 5000L);
		this.kind = 1;
		this.target = target;
	}
}
