package upload;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.sale_upload.TaskShareViewModel;
import com.selberix.asdsellerapk.store.detail.StoreDetailRes;

// Store detail callback: on a successful response, forwards the store data to the share view model
public final class StoreDetailCallback implements Observer {
    public final TaskShareViewModel shareViewModel;

    public StoreDetailCallback(TaskShareViewModel shareViewModel) {
        this.shareViewModel = shareViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null response or a failed one is dropped silently, so shareLiveData keeps its previous
        // value and observers get no update.
        StoreDetailRes response = (StoreDetailRes) obj;
        if (response != null && response.isSuccess()) {
            // Only Data is forwarded, not the whole response; observers of shareLiveData receive
            // the store detail payload.
            shareViewModel.shareLiveData.setValue(response.Data);
        }
    }
}
