package com.selberix.asdsellerapk.global;

import java.io.Serializable;

/**
 * Serializable so it can be saved in the instance state bundle and restored after the activity is
 * recreated.
 */
public class UsePermissionActivity$PermissionReq implements Serializable {
    String permission;
    String permissionRationale;
    String permissionInfoWhenReject;
    /**
     * Returned to onPermissionGranted so the caller can tell which request succeeded.
     */
    int reqCode;

    public UsePermissionActivity$PermissionReq(String permission, String permissionRationale,
                         String permissionInfoWhenReject, int reqCode) {
        this.permission = permission;
        this.permissionRationale = permissionRationale;
        this.permissionInfoWhenReject = permissionInfoWhenReject;
        this.reqCode = reqCode;
    }
}
