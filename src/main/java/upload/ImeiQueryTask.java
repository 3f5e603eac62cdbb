package upload;

import com.selberix.asdsellerapk.sale_upload.ImeiQueryObserver;
import com.selberix.asdsellerapk.sale_upload.QueryProductByImeiReq;
import com.selberix.asdsellerapk.sale_upload.QueryProductByImeiRes;
import com.selberix.asdsellerapk.sale_upload.SalesUploadViewModel;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import network.NetworkClient;
import request.RewardTaskRequest;

// Marks the lookup as running and queries the product for the task and IMEI
public final class ImeiQueryTask implements Runnable {
    public final SalesUploadViewModel viewModel;
    public final String imei;

    public ImeiQueryTask(SalesUploadViewModel salesUploadViewModel, String imei) {
        this.viewModel = salesUploadViewModel;
        this.imei = imei;
    }

    @Override
    public final void run() {
        SalesUploadViewModel viewModel = this.viewModel;
        // This flag is set before the request starts; ImeiQueryObserver, which receives this task,
        // handles the result.
        viewModel.uploadingData.setValue(Boolean.TRUE);
        // This assumes loadingData holds task data; the factory posts it when the view model is
        // created.
        long taskId = ((TaskDetailRes.Data) viewModel.loadingData.getValue()).id;
        String imei = this.imei;
        // The true argument is passed through to NetworkClient as it stands, and results are
        // delivered to productData.
        NetworkClient.execute(new RewardTaskRequest(
                "https://api.example/RewardTaskService.asmx",
                "CouponsMain",
                new QueryProductByImeiReq.Param(taskId, imei),
                QueryProductByImeiReq.Param.class,
                QueryProductByImeiRes.class), true)
                .bindSource(viewModel.productData, new ImeiQueryObserver(this));
    }
}
