package com.selberix.asdsellerapk.task.old_version;

import android.view.View;

import dialog.AppDialog;

/**
 * Closes the given dialog on any click; no other action is taken.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final AppDialog dialog;

    public DismissClickListener(AppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
