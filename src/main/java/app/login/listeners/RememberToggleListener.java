/*
 * Flips the view model's agreed flag on each click.
 */
package app.login.listeners;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.selberix.asdsellerapk.user.login.LoginActivity;

public final class RememberToggleListener implements View.OnClickListener {
	public final LoginActivity activity;
	public RememberToggleListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		final MutableLiveData agreed = activity.viewModel.agreed;
		// The cast unboxes the current value, so agreed must not be null here; LoginViewModel sets
		// it to FALSE at construction.
		agreed.setValue(!(Boolean) agreed.getValue());
	}
}
