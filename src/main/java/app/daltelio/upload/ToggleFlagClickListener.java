package app.daltelio.upload;

import android.view.View;

import androidx.lifecycle.w0;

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
        w0 flagLiveData = activity.viewModel.boxSelected;
        // Relies on the flag never being null; the factory seeds it with TRUE.
        flagLiveData.j(!(Boolean) flagLiveData.d());
    }
}
