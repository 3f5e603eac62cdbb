package com.selberix.asdsellerapk.store.detail;

import android.view.View;

import app.store.tools.StoreToolsDialog;

/**
 * Opens the store tools dialog; only attached when the user created the store and Shop_State is 1.
 */
public final class OpenDialogClickListener implements View.OnClickListener {
    public final StoreDetailBinder binder;

    public OpenDialogClickListener(StoreDetailBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        StoreToolsDialog dialog = new StoreToolsDialog();
        // The class name is used as the dialog tag.
        dialog.show(
            binder.activity.getSupportFragmentManager(),
            StoreToolsDialog.class.getName());

    }
}
