package app.reportsales;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import upload.PhotoListCallback;
import upload.UploadCallback;
import com.selberix.asdsellerapk.common.Image;

/**
 * One object serves as the refresh, upload and photo-list callback for the report screen.
 */
public final class ReportSalesCallbacks implements SwipeRefreshLayout.OnRefreshListener, UploadCallback, PhotoListCallback {
    public final ReportSalesActivity activity;

    public ReportSalesCallbacks(ReportSalesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddPhotoClicked() {
        // 100 is passed as the request code for the photo chooser and has to match wherever that
        // result is handled.
        this.activity.showChooseDialog(100, this.activity.getString(R.string.upload_pic));
    }

    @Override
    public void onPhotoRemoved(Image field) {
        // The grid is redrawn after removal so the list and the displayed images stay in step.
        this.activity.selectedImages.remove(field);
        this.activity.refreshImageGrid();
    }

    @Override
    public void onRefresh() {
        // Retrying reloads the whole screen's data.
        this.activity.loadData();
    }
}
