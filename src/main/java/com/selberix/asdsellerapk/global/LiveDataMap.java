package com.selberix.asdsellerapk.global;

import android.content.Intent;
import android.net.Uri;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import dialog.ConfirmListener;

/**
 * Serves two roles: as a keyed map of live values, or, with the second constructor, as a confirm
 * listener that opens the app's settings page.
 */
public final class LiveDataMap implements ConfirmListener {

    /**
     * Holds either an ArrayMap or a PermissionResultCallback, depending on the constructor, so the
     * casts below must match how the object was built.
     */
    public final Object liveDataMap;

    public LiveDataMap() { liveDataMap = new ArrayMap(0); }

    /**
     * Creates the live value lazily on first lookup, so a key that is asked for again always gets
     * the same instance.
     */
    public MutableLiveData getLiveData(Object id) {
        ArrayMap map = (ArrayMap) liveDataMap;
        MutableLiveData liveData = (MutableLiveData) map.get(id);
        if (liveData == null) {
            liveData = new MutableLiveData();
            map.put(id, liveData);
        }

        return liveData;
    }

    /**
     * Posts the same value to every stored entry; keys that were never looked up are not affected.
     */
    public void setAll(Boolean isLoading) {

        for (Object value : ((ArrayMap) liveDataMap).values()) {
            MutableLiveData liveData = (MutableLiveData) value;
            if (liveData != null) liveData.setValue(isLoading);
        }
    }

    // confirm listener that opens the app's settings page
    public LiveDataMap(PermissionResultCallback permissionResultCallback) {
        liveDataMap = permissionResultCallback;
    }
    @Override public void onConfirm() {
        // Valid only on an instance built from the callback constructor; on a map instance this
        // cast throws.
        PermissionBaseActivity owner = ((PermissionResultCallback) liveDataMap).owner;
        // This goes through the multi-permission launcher, so when the user returns from settings,
        // mode 1 checks the permission again.
        owner.multiPermissionLauncher.launch(
                new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.parse("package:" + owner.getPackageName()))
        );
    }
}
