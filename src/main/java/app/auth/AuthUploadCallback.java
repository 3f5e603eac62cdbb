package app.auth;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.sale_upload.SalesUploadViewModel;

import app.task.TaggedObserver;

import authstate.AuthStateChecker;

import com.selberix.asdsellerapk.common.Image;

import base.BaseViewModel;

/**
 * Starts an upload once a path arrives; kind 0 serves the auth view model, every other kind the
 * sales upload one, and the casts depend on that pairing.
 */
public final class AuthUploadCallback implements Observer<Object> {
	public final int kind;
	public final BaseViewModel viewModel;
	public final MutableLiveData liveData;
	public final Object value;
	public final Image image;

	public AuthUploadCallback(BaseViewModel baseViewModel, MutableLiveData liveData, Object boolValue, Image formField, int kind) {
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
				String path = (String) obj;
				AuthViewModel viewModel = (AuthViewModel) this.viewModel;
				// A null path means no upload: the message is cleared and the flag in value set to
				// false.
				if (path == null) {
					liveData.setValue(null);
					((MutableLiveData) this.value).setValue(false);
				} else {
					// The progress text is set before the upload is registered, so it shows while
					// the request runs.
					liveData.setValue(viewModel.getApplication().getString(R.string.progressing));
					// Tag 5 marks this as the auth upload for the tagged observer; the sales
					// branch uses 8.
					viewModel.mediator.addSource(AuthStateChecker.processImage(viewModel.getApplication(), path), new TaggedObserver(this, 5, path, false));
				}
				break;
			}

			default: {
				String path = (String) obj;
				SalesUploadViewModel viewModel = (SalesUploadViewModel) this.viewModel;
				if (path == null) {
					viewModel.messageData.setValue(null);
					this.liveData.setValue(false);
				} else {
					viewModel.mediator.addSource(AuthStateChecker.processImage(viewModel.getApplication(), path), new TaggedObserver(this, 8, path, false));
				}
				break;
			}
		}
	}
}
