package app.auth;

import android.view.View;

import com.selberix.asdsellerapk.personal.auth.RealNameAuthActivity;

import com.selberix.asdsellerapk.common.Image;

/**
 * Opens the image held by the face state; the cast fails if that state holds another type.
 */
public final class AuthSubmitClickListener implements View.OnClickListener {
	public final RealNameAuthActivity activity;

	public AuthSubmitClickListener(final RealNameAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.previewPhoto((Image) activity.viewModel.faceState.getValue());
	}
}
