package com.selberix.asdsellerapk.global;

import android.content.pm.PackageManager;

import com.selberix.asdsellerapk.R;

import dialog.ConfirmDialog;

import androidx.core.content.ContextCompat;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Mode 0 handles the result of a single permission request; any other mode handles the return from
 * the settings page.
 */
public final class PermissionResultCallback implements ActivityResultCallback {
    public final PermissionBaseActivity owner;
    public final int mode;
    public PermissionResultCallback(PermissionBaseActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object o) {
        switch (mode) {
            case 0: {
                boolean granted = (Boolean) o;
                // On denial, the stored request's explanation is shown, with a button that opens
                // the settings page.
                if (granted) owner.onPermissionGranted(owner.permissionReq.reqCode);
                else {
                    // pop up dialog to re-claim permission in settings-page
                    ConfirmDialog dialog = ConfirmDialog.newInstance("权限说明", owner.permissionReq.permissionInfoWhenReject,
                            owner.getString(R.string.go_setting),
                            owner.getString(R.string.bountytask_new_dialog_negative));
                    // This is the LiveDataMap in its confirm-listener role, holding this callback.
                    dialog.confirmListener = new LiveDataMap(this);
                    dialog.show(owner.getSupportFragmentManager(), ConfirmDialog.class.getSimpleName());
                }
                break;
            }
            default: {
                // The result's content is not used; only the permission's current state matters.
                ActivityResult result = (ActivityResult) o;
                // If the user comes back from settings without granting, nothing happens and no
                // further prompt appears.
                if (ContextCompat.checkSelfPermission(owner, owner.permissionReq.permission) == PackageManager.PERMISSION_GRANTED) owner.onPermissionGranted(owner.permissionReq.reqCode);
                break;
            }
        }

    }
}
