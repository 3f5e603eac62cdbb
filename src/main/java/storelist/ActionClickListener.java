package storelist;

import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.store.create.CreateStoreActivity;
import com.selberix.asdsellerapk.store.list.StoreListAcitivity;

/** The list's action button: a store that can't be found is created. */
public final class ActionClickListener implements View.OnClickListener {
    public final StoreListAcitivity activity;

    public ActionClickListener(StoreListAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, CreateStoreActivity.class));
    }
}
