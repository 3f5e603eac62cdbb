package com.selberix.asdsellerapk.task.old_version;

import android.view.View;

/**
 * Confirm button handler; it dismisses the fragment just as cancel does, so both buttons behave
 * alike.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final TaskFinishDialogFragment fragment;

    public ConfirmClickListener(TaskFinishDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
