package app.login.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import base.Resource;

import com.selberix.asdsellerapk.boot.BootActivity;
import com.selberix.asdsellerapk.user.login.LoginActivity;

/**
 * Shared by four sources: kind 0, 1 and 2 expect a Boolean, where null counts as false; any other
 * kind expects a Resource.
 */
public final class LoginObserver implements Observer {
	public final int kind;
	public final LoginActivity activity;
	public LoginObserver(LoginActivity host, int i) {
		kind = i;
		activity = host;
	}
	
	@Override
	public final void onChanged(Object t) {
		final int $i = kind;
		final LoginActivity $b = activity;
		switch ($i) {
			case 0: {
				Boolean $t = (Boolean) t;
				$b.agreeImage.setActivated(Boolean.TRUE.equals($t));
			} return;
			case 1: {
				Boolean $t = (Boolean) t;
				$b.clearPhoneView.setVisibility(Boolean.TRUE.equals($t) ? View.VISIBLE : View.INVISIBLE);
			} return;
			case 2: {
				Boolean $t = (Boolean) t;
				$b.clearPwdView.setVisibility(Boolean.TRUE.equals($t) ? View.VISIBLE : View.INVISIBLE);
			} return;
			default: {
				Resource $t = (Resource) t;
				// Only status 4 moves on; a null resource or any other status leaves the screen
				// open.
				if ($t != null && $t.status == 4) {
					final LoginActivity $activity = $b;
					$activity.startActivity(new Intent($activity, BootActivity.class));
					$activity.setResult(Activity.RESULT_OK);
					$activity.finish();
				}
			} return;
		}
	}
}
