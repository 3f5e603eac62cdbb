package app.store.tools;

import android.content.DialogInterface;

import com.selberix.asdsellerapk.store.detail.CancelApplyClickListener;
import com.selberix.asdsellerapk.store.detail.StoreDetailViewModel;

import network.NetworkClient;
import request.RewardTaskRequest;

/**
 * Dialog button handler that marks the detail request as running, then sends a RewardTaskRequest
 * with the entity's Id and code 3.
 */
public final class ToggleStoreClickListener implements DialogInterface.OnClickListener {

    public final CancelApplyClickListener presenter;

    public ToggleStoreClickListener(CancelApplyClickListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StoreDetailViewModel viewModel = presenter.binder.activity.viewModel;

        long id = presenter.entity.Id;
        Boolean isShow = Boolean.TRUE;

        // If loading is already TRUE a request is running, so a repeated click sends
        // nothing.
        if (isShow.equals(viewModel.loading.getValue())) return;

        viewModel.loading.setValue(isShow);
        // Type 1 makes ResponseObserver clear the flag and, on success, set loadingStore to FALSE.
        NetworkClient.execute(new RewardTaskRequest(id, 3), true).bindSource(viewModel.detailLiveData, new ResponseObserver(viewModel, 1));
    }
}
