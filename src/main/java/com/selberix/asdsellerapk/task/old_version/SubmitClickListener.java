package com.selberix.asdsellerapk.task.old_version;

import android.view.View;

/**
 * Forwards a click to the activity's submit handling.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final SellerTaskSubmitActivity activity;

    public SubmitClickListener(SellerTaskSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
