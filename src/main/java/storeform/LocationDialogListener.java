package storeform;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.selberix.asdsellerapk.store.create.CreateStoreActivity;
import com.selberix.asdsellerapk.store.list.StoreListAcitivity;

/**
 * The "location is off" prompt of the store screens. Kind 1 opens the system's location
 * settings; coming back from them locates again (the screen's result callback). Kind 0 just
 * closes the prompt.
 */
public final class LocationDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final Activity activity;
    public final int kind;

    public LocationDialogListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind != 1) {
            return;
        }
        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (activity instanceof StoreListAcitivity) {
            ((StoreListAcitivity) activity).getLocationSettingsLauncher().launch(settings);
        } else {
            ((CreateStoreActivity) activity).getLocationSettingsLauncher().launch(settings);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
