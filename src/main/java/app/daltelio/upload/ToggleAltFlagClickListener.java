package app.daltelio.upload;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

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
        MutableLiveData flagLiveData = activity.viewModel.deviceSelected;
        flagLiveData.setValue(!(Boolean) flagLiveData.getValue());
    }
}
