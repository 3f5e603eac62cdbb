package app.home;

import android.os.Bundle;

import app.share.SingleCallback;

import com.selberix.asdsellerapk.v3.UpdateDialogFragment;
import com.selberix.asdsellerapk.v3.VersionRes;
import com.selberix.asdsellerapk.v3.main.MainActivity;

import network.NetworkClient;

/**
 * Shows the update dialog unless the installed version is above both server thresholds.
 */
public final class VersionCheckCallback implements SingleCallback {
	public final MainActivity activity;

	public VersionCheckCallback(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void accept(final Object val) {
		final VersionRes.Data result = (VersionRes.Data) val;
		if (result != null) {
			final long localVersion = NetworkClient.appVersionCode();
			long suggestVersion = 0;
			{
				try {
					// A missing or bad number leaves the threshold at 0; e.g. local 12 above a bad
					// suggest then depends only on unavailable.
					suggestVersion = Long.parseLong(result.version_code_suggest);
				} catch (final Exception e) {
					e.toString();
				}
			}
			// At or below the suggested version the dialog shows at once; above it, it shows only
			// at or below the unavailable version.
			if (localVersion > suggestVersion) {
				long unavailableVersion = 0;
				try {
					unavailableVersion = Long.parseLong(result.version_code_unavailable);
				} catch (final Exception e) {
					e.toString();
				}
				// No update dialog when the installed version is above both thresholds
				if (localVersion > unavailableVersion) {
					return;
				}
			}
			final Bundle args = new Bundle();
			args.putSerializable("data", result);
			final UpdateDialogFragment dialog = new UpdateDialogFragment();
			dialog.setArguments(args);
			dialog.show(activity.getSupportFragmentManager(), UpdateDialogFragment.class.getName());
		}
	}
}
