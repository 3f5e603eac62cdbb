package app.auth;

import androidx.lifecycle.Observer;
import androidx.lifecycle.w0;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.sale_upload.SalesUploadViewModel;

import app.task.TaggedObserver;

import authstate.AuthStateChecker;

import app.common.FormField;

import app.base.BaseViewModel;

/**
 * Starts an upload once a path arrives; kind 0 serves the auth view model, every other kind the
 * sales upload one, and the casts depend on that pairing.
 */
public final class AuthUploadCallback implements Observer<Object> {
	public final int kind;
	public final BaseViewModel viewModel;
	public final w0 liveData;
	public final Object value;
	public final FormField image;

	public AuthUploadCallback(BaseViewModel baseViewModel, w0 liveData, Object boolValue, FormField formField, int kind) {
		this.kind = kind;
		this.viewModel = baseViewModel;
		this.liveData = liveData;
		this.value = boolValue;
		this.image = formField;
	}

	@Override
	public final void onChanged(Object obj) {
		switch (kind) {
			case 0: {
				String num = (String) obj;
				AuthViewModel viewModel = (AuthViewModel) this.viewModel;
				w0 liveData = this.liveData;
				// A null path means no upload: the message is cleared and the flag in value set to
				// false.
				if (num == null) {
					liveData.j(null);
					((w0) this.value).j(false);
				} else {
					// The progress text is set before the upload is registered, so it shows while
					// the request runs.
					liveData.j(viewModel.c().getString(R.string.progressing));
					// Tag 5 marks this as the auth upload for the tagged observer; the sales
					// branch uses 8.
					viewModel.mediator.l(AuthStateChecker.uploadImage(viewModel.c(), num), new TaggedObserver(this, 5, num, false));
				}
				break;
			}

			default: {
				String str = (String) obj;
				SalesUploadViewModel viewModel2 = (SalesUploadViewModel) this.viewModel;
				if (str == null) {
					viewModel2.messageData.j(null);
					this.liveData.j(false);
				} else {
					viewModel2.mediator.l(AuthStateChecker.uploadImage(viewModel2.c(), str), new TaggedObserver(this, 8, str, false));
				}
				break;
			}
		}
	}
}
