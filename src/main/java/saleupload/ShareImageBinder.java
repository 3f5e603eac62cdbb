/*
 * Observes the seller's store detail and copies its logo, store name and a one-line address onto
 * the share card's views; a null value leaves the card unchanged.
 */
package saleupload;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.sale_upload.ShareOrderActivity;
import com.selberix.asdsellerapk.store.detail.StoreDetailRes;

/** Fills the share card's store part (logo, name, address) from the seller's store detail. */
public final class ShareImageBinder implements Observer<Object> {
    public final ShareOrderActivity activity;

    public ShareImageBinder(ShareOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        StoreDetailRes.Dt store = (StoreDetailRes.Dt) value;
        if (store == null) {
            return;
        }
        activity.shareAvatar.setImageURI(store.logo);
        activity.shareName.setText(store.store_name);
        // Province, city, district and street are joined without separators; a missing part
        // becomes empty instead of the text "null".
        activity.shareAddress.setText(text(store.provinceName) + text(store.cityName) + text(store.areaName) + text(store.Address));
    }

    private static String text(String part) {
        return part == null ? "" : part;
    }
}
