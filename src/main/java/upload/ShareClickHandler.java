package upload;

import android.view.View;

import androidx.lifecycle.MediatorLiveData;

import com.selberix.asdsellerapk.sale_upload.ShareOrderActivity;
import com.selberix.asdsellerapk.sale_upload.TaskShareObserver;
import com.selberix.asdsellerapk.sale_upload.TaskShareReq$Param;
import com.selberix.asdsellerapk.sale_upload.TaskShareRes;
import com.selberix.asdsellerapk.sale_upload.TaskShareViewModel;

import network.NetworkClient;
import base.Resource;

// Handles the share button click on the ShareOrderActivity.
public final class ShareClickHandler implements View.OnClickListener {
    public final ShareOrderActivity activity;

    public ShareClickHandler(ShareOrderActivity shareOrderActivity) {
        this.activity = shareOrderActivity;
    }

    @Override
    public void onClick(View v) {
        TaskShareViewModel viewModel = activity.viewModel;
        MediatorLiveData loadingFlag = viewModel.loading;

        // Once share data is cached, the click posts event 11 instead of making a new request.
        if (viewModel.shareData != null) {
            // Share data already present — post event 11
            viewModel.postEvent(new Resource(11));
            return;
        }

        // This unboxes the value, so loading must be initialized to a Boolean or it throws
        // NullPointerException.
        if ((Boolean) loadingFlag.getValue()) {
            // Request already in flight — ignore
            return;
        }

        // Start request
        loadingFlag.setValue(Boolean.TRUE);
        int shareType = viewModel.detailId;
        TaskShareReq$Param param = new TaskShareReq$Param(shareType);
        CouponsRequest request = new CouponsRequest(
                "https://api.example/RewardTaskService.asmx",
                "CouponsMain",
                param,
                TaskShareReq$Param.class,
                TaskShareRes.class);
        NetworkClient.execute(request, true)
                .bindSource(viewModel.mediator, new TaskShareObserver(viewModel));
    }
}
