package com.selberix.asdsellerapk.global;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContracts;

import com.selberix.asdsellerapk.R;

import base.BaseActivity;

import dialog.ConfirmDialog;

import androidx.core.content.ContextCompat;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Base class for screens that ask for one permission at a time through a rationale dialog.
 */
public abstract class PermissionBaseActivity extends BaseActivity {

    /**
     * The launchers are registered while fields are initialised, before the activity starts, as
     * result registration requires.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(this, 0));
    public final ActivityResultLauncher multiPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PermissionResultCallback(this, 1));
    public UsePermissionActivity$PermissionReq permissionReq;

    /**
     * Stores the request first, so the result callbacks can read it and the request survives
     * recreation.
     */
    public final void checkPermission(final UsePermissionActivity$PermissionReq request) {
        permissionReq = request;
        // If the permission is already granted, no dialog is shown and the callback runs at once.
        if (ContextCompat.checkSelfPermission(this, request.permission) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(request.reqCode);
            return;
        }

        // pop up dialog to ask user to grant permission
        final ConfirmDialog dialog = ConfirmDialog.newInstance("权限说明", request.permissionRationale,
                getString(R.string.go_open), getString(R.string.bountytask_new_dialog_negative));
        dialog.confirmListener = new RationaleConfirmCallback(this, request);
        dialog.show(getSupportFragmentManager(), ConfirmDialog.class.getSimpleName());
    }

    public abstract void onPermissionGranted(int reqCode);

    @Override public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the pending request, so a result delivered after recreation still finds its
        // reqCode and messages.
        permissionReq = (UsePermissionActivity$PermissionReq)savedInstanceState.getSerializable("permissionReq");
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("permissionReq", permissionReq);
    }
}
