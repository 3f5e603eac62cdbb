/*
 * Receives values pushed through the SingleCallback it implements, and for each GetTaskImgRes.Data
 * opens a new MemberLevelDialog on the main activity's fragment manager, with the picture data
 * under the "data" argument key.
 */
package com.selberix.asdsellerapk.v3.main;

import android.os.Bundle;

import app.share.SingleCallback;
import memberlevel.MemberLevelDialog;

/**
 * Shows the advert picture that reached navigationData in the picture dialog.
 */
public final class NavigationObserver implements SingleCallback {
    public final MainActivity activity;

    public NavigationObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        // Any other value is ignored, null included, because instanceof is false for null.
        if (!(value instanceof GetTaskImgRes.Data)) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (GetTaskImgRes.Data) value);
        MemberLevelDialog dialog = new MemberLevelDialog();
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), MemberLevelDialog.class.getName());
    }
}
