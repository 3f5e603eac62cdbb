package storelist;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.store.list.StoreListAcitivity;

import app.compat2.CompatHelper;

/**
 * The store list's observers, by kind: 0 the device's position (the nearby stores load from the
 * first page), 1 the address the geocoder gave for it, 2 a message of the view model (toasted),
 * 3 a change to the seller's store made on another screen (the list has done its job and
 * closes).
 */
public final class LocationObserver implements Observer {
    public final StoreListAcitivity activity;
    public final int kind;

    public LocationObserver(StoreListAcitivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                if (value != null) {
                    activity.viewModel.loadStores(true);
                }
                return;
            case 1:
                activity.locationText.setText(TextUtils.isEmpty((String) value) ? "定位失败" : (String) value);
                return;
            case 2:
                if (value != null) {
                    CompatHelper.showToastText((String) value);
                }
                return;
            default:
                if (Boolean.TRUE.equals(value)) {
                    activity.finish();
                }
        }
    }
}
