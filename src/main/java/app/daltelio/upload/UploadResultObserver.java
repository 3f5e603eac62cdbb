package app.daltelio.upload;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.global.LiveDataStores;
import com.selberix.asdsellerapk.network.IntResponse;

import base.Resource;

public final class UploadResultObserver implements Observer {
    public final DalteLioViewModel viewModel;

    public UploadResultObserver(DalteLioViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Clears the submitting flag on every result, failure included, so the button can be used
     * again.
     */
    @Override public final void onChanged(Object arg) {
        IntResponse response = (IntResponse) arg;
        viewModel.uploading.setValue(false);
        viewModel.ocrMatchLiveData.setValue(response);
        // Only a successful response signals the shared store and marks the view model's resource
        // as success.
        if (response != null && response.isSuccess()) {
            LiveDataStores.errorStore.setAll(Boolean.TRUE);
            viewModel.postEvent(Resource.success(response.Data));
        }
    }
}
