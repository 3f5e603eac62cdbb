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
		switch (kind) {
			case 0:
				// Unboxing throws on a null value, so this branch needs a non-null Boolean.
				final Boolean shop = (Boolean) data;
				// Both inputs are cleared before the hints change, so old text never sits beside a
				// hint for the other mode.
				activity.nameInput.setText("");
				activity.idNumberInput.setText("");
				activity.nameInput.setHint(shop ? R.string.iding : R.string.please_input_real_name);
				activity.idNumberInput.setHint(shop ? R.string.iding : R.string.please_input_id_card_no);
				break;
			case 1:
				final Image faceField = (Image) data;
				final Uri faceUri = faceField.uri;
				// A local pick wins; with no local uri the field must carry a remote image, or
				// this dereference fails.
				if (faceUri == null) {
					final String faceUrl = faceField.source.getUrl();
					activity.faceImage.getWidth();
					activity.faceImage.getHeight();
					activity.faceImage.setImageURI(faceUrl);
				} else {
					activity.faceImage.setImageURI(faceUri);
				}
				break;
			case 2:
				final String faceError = (String) data;
				if (faceError != null) {
					// A null error hides the text and frees its space.
					activity.faceErrorText.setVisibility(View.VISIBLE);
					activity.faceErrorText.setText(faceError);
				} else {
					activity.faceErrorText.setVisibility(View.GONE);
				}
				break;
			case 3:
				final Image backField = (Image) data;
				final Uri backUri = backField.uri;
				if (backUri == null) {
					final String backUrl = backField.source.getUrl();
					activity.backImage.getWidth();
					activity.backImage.getHeight();
					activity.backImage.setImageURI(backUrl);
				} else {
					activity.backImage.setImageURI(backUri);
				}
				break;
			default:
				final String backError = (String) data;
				if (backError != null) {
					activity.backErrorText.setVisibility(View.VISIBLE);
					activity.backErrorText.setText(backError);
				} else {
					activity.backErrorText.setVisibility(View.GONE);
				}
				break;
		}
	}
}
