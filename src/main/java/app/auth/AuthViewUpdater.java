package app.auth;

import android.net.Uri;
import android.view.View;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.personal.auth.RealNameAuthActivity;

import com.selberix.asdsellerapk.common.Image;

/**
 * Routes one observed value to a widget update of the auth screen; kind picks the branch, and any
 * kind other than 0 to 3 is treated as the back-side error text.
 */
public final class AuthViewUpdater implements Observer<Object> {
	public final int kind;
	public final RealNameAuthActivity activity;

	public AuthViewUpdater(final RealNameAuthActivity activity, final int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onChanged(final Object data) {
		final RealNameAuthActivity a = activity;
		switch (kind) {
			case 0:
				// Unboxing throws on a null value, so this branch needs a non-null Boolean.
				final Boolean shop = (Boolean) data;
				// Both inputs are cleared before the hints change, so old text never sits beside a
				// hint for the other mode.
				a.nameInput.setText("");
				a.idNumberInput.setText("");
				a.nameInput.setHint(shop ? R.string.iding : R.string.please_input_real_name);
				a.idNumberInput.setHint(shop ? R.string.iding : R.string.please_input_id_card_no);
				break;
			case 1:
				final Image faceField = (Image) data;
				final Uri faceUri = faceField.uri;
				// A local pick wins; with no local uri the field must carry a remote image, or
				// this dereference fails.
				if (faceUri == null) {
					final String faceUrl = faceField.source.getUrl();
					a.faceImage.getWidth();
					a.faceImage.getHeight();
					a.faceImage.setImageURI(faceUrl);
				} else {
					a.faceImage.setImageURI(faceUri);
				}
				break;
			case 2:
				final String faceError = (String) data;
				if (faceError != null) {
					// A null error hides the text and frees its space.
					a.faceErrorText.setVisibility(View.VISIBLE);
					a.faceErrorText.setText(faceError);
				} else {
					a.faceErrorText.setVisibility(View.GONE);
				}
				break;
			case 3:
				final Image backField = (Image) data;
				final Uri backUri = backField.uri;
				if (backUri == null) {
					final String backUrl = backField.source.getUrl();
					a.backImage.getWidth();
					a.backImage.getHeight();
					a.backImage.setImageURI(backUrl);
				} else {
					a.backImage.setImageURI(backUri);
				}
				break;
			default:
				final String backError = (String) data;
				if (backError != null) {
					a.backErrorText.setVisibility(View.VISIBLE);
					a.backErrorText.setText(backError);
				} else {
					a.backErrorText.setVisibility(View.GONE);
				}
				break;
		}
	}
}
