package storelist;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.selberix.asdsellerapk.store.list.StoreListAcitivity;

import ui.OnLoadMoreListener;

/**
 * The store list's callbacks: back from the location settings it locates again (without the
 * prompt, should location still be off); the list's footer asks it for the next page.
 */
public final class StoreListCallback implements ActivityResultCallback<ActivityResult>, OnLoadMoreListener {
    public final StoreListAcitivity activity;

    public StoreListCallback(StoreListAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.startLocationUpdates(false);
    }

    @Override
    public void onLoadMore() {
        activity.viewModel.loadStores(false);
    }
}
