package app.auth;

import android.view.View;

import com.selberix.asdsellerapk.personal.auth.RealNameAuthActivity;

import com.selberix.asdsellerapk.common.Image;

/**
 * Same as the face listener, but reads the back-side state instead.
 */
public final class AuthAltClickListener implements View.OnClickListener {
	public final RealNameAuthActivity activity;

	public AuthAltClickListener(final RealNameAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.previewPhoto((Image) activity.viewModel.backState.getValue());
	}
}
