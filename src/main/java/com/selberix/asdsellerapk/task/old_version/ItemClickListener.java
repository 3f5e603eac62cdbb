package com.selberix.asdsellerapk.task.old_version;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the image viewer at the tapped position; every mode value leads to the same call.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final BountySubmitSuccessActivity activity;

    public ItemClickListener(BountySubmitSuccessActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                BountySubmitSuccessActivity.showImageViewer(activity, position);
                break;
            default:
                BountySubmitSuccessActivity.showImageViewer(activity, position);
                break;
        }
    }
}
