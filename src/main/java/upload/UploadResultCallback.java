package upload;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.global.LiveDataStores;
import com.selberix.asdsellerapk.network.IntResponse;
import com.selberix.asdsellerapk.sale_upload.SalesUploadViewModel;

import base.Resource;
import util.StringUtils;
import app.compat2.CompatHelper;

// Handles the submit response: clears messageData and, on success, shows the message,
// flags the shared store and posts the returned id as a resource
public final class UploadResultCallback implements Observer {
    public final SalesUploadViewModel viewModel;

    public UploadResultCallback(SalesUploadViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        IntResponse body = (IntResponse) obj;
        // Clearing this before the success check unblocks resubmission even when the response
        // failed or was null.
        viewModel.messageData.setValue(null);
        if (body != null && body.isSuccess()) {
            // A null message falls back to a generic success text.
            CompatHelper.showToastText(StringUtils.orDefault(body.Message, "成功"));
            LiveDataStores.errorStore.setAll(Boolean.TRUE);
            // The returned id is posted as a success resource; ShareOrderLauncher reads it as an
            // Integer.
            viewModel.postEvent(Resource.success(body.Data));
        }
    }
}
