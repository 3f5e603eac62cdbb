/*
 * One observer class serves the create-store screen's several live data, each instance bound to a
 * kind chosen at construction. The switch sends a value to its handler: the create reply, the two
 * business-hour times, a progress message, a toast, a position or a photo. Only kind 3 keeps
 * state, the dialog it shows, so each progress source needs its own instance.
 */
package storeform;

import android.app.ProgressDialog;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.common.Image;
import com.selberix.asdsellerapk.global.LiveDataStores;
import com.selberix.asdsellerapk.loc.Locator$Loc;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.store.create.CreateStoreActivity;
import com.selberix.asdsellerapk.store.create.CreateStoreViewModel;

import java.util.Locale;

import app.compat2.CompatHelper;
import util.StringUtils;

/**
 * The store form's observers, by kind: 0 the create reply (success refreshes the seller's auth,
 * tells the other store screens and closes the form), 1 and 2 the opening and closing time, 3
 * the progress message (a progress dialog while it is set), 4 a toast, 5 the located position,
 * 6 the chosen photo.
 */
public final class StoreObserver implements Observer {
    public final CreateStoreActivity activity;
    public final int kind;
    /**
     * Set and cleared only by kind 3; other kinds leave it null.
     */
    public ProgressDialog progressDialog;

    public StoreObserver(CreateStoreActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                BaseResponse response = (BaseResponse) value;
                if (response != null && response.isSuccess()) {
                    CompatHelper.showToastText(StringUtils.orDefault(response.Message, "成功"));
                    App.instance.loadProtocol(false);
                    // Done before finish, so the other screens are told even though this one
                    // closes.
                    LiveDataStores.resultStore.setAll(Boolean.TRUE);
                    activity.finish();
                }
                return;
            }
            case 1:
                // Time pairs are formatted by CreateStoreViewModel.formatTime; kind 1 fills the
                // start field and kind 2 the end field.
                activity.start.setText(CreateStoreViewModel.formatTime((Pair<Integer, Integer>) value));
                return;
            case 2:
                activity.end.setText(CreateStoreViewModel.formatTime((Pair<Integer, Integer>) value));
                return;
            case 3: {
                String message = (String) value;
                // The shown dialog is always closed first, so a new message replaces it and null
                // only hides it; e.g. a message then null leaves no dialog.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (message != null) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(message);
                    // Not cancellable, so the user cannot dismiss it; only the next value closes
                    // it.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
                return;
            }
            case 4:
                if (value != null) {
                    CompatHelper.showToastText((String) value);
                }
                return;
            case 5: {
                Locator$Loc loc = (Locator$Loc) value;
                activity.location.setText(loc == null ? "定位失败"
                        : String.format(Locale.US, "%.6f,%.6f", loc.Lon, loc.Lat));
                return;
            }
            // Kind 6 and any other kind not matched above land here and take the value as an
            // Image; null leaves the photo unchanged.
            default: {
                Image image = (Image) value;
                if (image != null) {
                    activity.img.setImageURI(image.uri);
                }
            }
        }
    }
}
