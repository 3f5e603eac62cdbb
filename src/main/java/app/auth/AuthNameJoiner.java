package app.auth;

import app.share.PairCallback;

import com.selberix.asdsellerapk.personal.auth.RealNameAuthActivity;

import util.StringUtils;

/**
 * Fills the summary text from two strings, preferring the second when present.
 */
public final class AuthNameJoiner implements PairCallback {
	public final RealNameAuthActivity activity;

	public AuthNameJoiner(final RealNameAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(final Object first, final Object second) {
		final String submitText = (String) first;
		final String progressText = (String) second;
		// orDefault falls back to the first string, so the second one overrides it.
		activity.summaryText.setText(StringUtils.orDefault(progressText, submitText));
	}
}
