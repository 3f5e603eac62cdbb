package storeform;

import android.view.View;

import com.selberix.asdsellerapk.store.create.CreateStoreActivity;

/** Store photo: take or pick one; it comes back through onPhotosChosen. */
public final class AvatarClickListener implements View.OnClickListener {
    public final CreateStoreActivity activity;

    public AvatarClickListener(CreateStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showChooseDialog(0, "门店照片");
    }
}
