package upload;

import android.text.Editable;

import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity;
import com.selberix.asdsellerapk.sale_upload.SalesUploadViewModel;

import watcher.TextWatcherAdapter;

// Modes 0 and 1 post the trimmed text to uploadState; any other mode schedules an IMEI lookup
public final class ImeiTextWatcher extends TextWatcherAdapter {
    public final int mode;
    public final SalesUploadActivity activity;

    public ImeiTextWatcher(SalesUploadActivity salesUploadActivity, int mode) {
        this.mode = mode;
        this.activity = salesUploadActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
                // Modes 0 and 1 behave the same way; each posts the trimmed text to uploadState.
                activity.uploadState.setValue(editable.toString().trim());
                return;
            case 1:
                activity.uploadState.setValue(editable.toString().trim());
                return;
            default: {
                SalesUploadViewModel viewModel = this.activity.viewModel;
                String imei = editable.toString().trim();
                // Lookups go through the debouncer, so fast typing triggers only one query after
                // input settles, once the delay has passed.
                viewModel.dialog.post(new ImeiQueryTask(viewModel, imei));
                return;
            }
        }
    }
}
