package app.daltelio.upload;

import android.view.View;

import androidx.lifecycle.w0;

import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity;

/**
 * Flips the device tab's expanded flag, which the factory seeds with FALSE.
 */
public final class ToggleAltFlagClickListener implements View.OnClickListener {
    public final DalteLioUploadActivity activity;

    public ToggleAltFlagClickListener(DalteLioUploadActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        w0 flagLiveData = activity.viewModel.deviceSelected;
        flagLiveData.j(!(Boolean) flagLiveData.d());
    }
}
