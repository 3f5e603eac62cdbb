package com.selberix.asdsellerapk.store.detail;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;

import app.store.tools.ToggleStoreClickListener;

/**
 * Asks for confirmation before withdrawing the user's own store application.
 */
public final class CancelApplyClickListener implements View.OnClickListener {
    public final StoreDetailBinder binder;
    public final UserAuthResponse.UserAuthEntity entity;

    public CancelApplyClickListener(StoreDetailBinder binder, UserAuthResponse.UserAuthEntity entity) {
        this.binder = binder;
        this.entity = entity;

    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(binder.activity);
        dialog.setTitle(dialog.getContext().getText(R.string.prompt));
        dialog.setMessage("确定要撤回申请吗？");
        // The confirm button hands this listener, and with it the entity, to
        // ToggleStoreClickListener; the other button gets no handler and just closes.
        dialog.setPositiveButton(android.R.string.ok, new ToggleStoreClickListener(this));
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.show();
    }
}
