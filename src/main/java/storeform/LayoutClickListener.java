package storeform;

import android.view.View;

import com.selberix.asdsellerapk.store.create.CreateStoreActivity;

import app.places.PlacePickerDialog;

/** Region row: province, city and district are chosen in the place picker. */
public final class LayoutClickListener implements View.OnClickListener {
    public final CreateStoreActivity activity;

    public LayoutClickListener(CreateStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new PlacePickerDialog().show(activity.getSupportFragmentManager(), PlacePickerDialog.class.getName());
    }
}
