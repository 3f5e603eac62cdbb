package com.selberix.asdsellerapk.global;

import dialog.ConfirmListener;

/**
 * Confirming the rationale dialog starts the system request for the single permission.
 */
public final class RationaleConfirmCallback implements ConfirmListener {
    public final PermissionBaseActivity owner;
    public final UsePermissionActivity$PermissionReq request;
    public RationaleConfirmCallback(PermissionBaseActivity owner, UsePermissionActivity$PermissionReq request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onConfirm() {
        // The answer is handled by the mode-0 PermissionResultCallback.
        owner.permissionLauncher.launch(request.permission);
    }
}
