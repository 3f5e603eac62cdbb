package app.daltelio.upload;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity;

/**
 * Flips the box tab's expanded flag.
 */
public final class ToggleFlagClickListener implements View.OnClickListener {
    public final DalteLioUploadActivity activity;

    public ToggleFlagClickListener(DalteLioUploadActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        MutableLiveData flagLiveData = activity.viewModel.boxSelected;
        // Relies on the flag never being null; the factory seeds it with TRUE.
        flagLiveData.setValue(!(Boolean) flagLiveData.getValue());
    }
}
