package app.reportsales;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.task.detail.TaskDetailRes;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesViewModel;

/**
 * Stores task details on success; loading is cleared whatever the outcome.
 */
public final class ReportSalesTaskObserver implements Observer {
    public final ReportSalesViewModel viewModel;

    public ReportSalesTaskObserver(ReportSalesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        TaskDetailRes taskDetailRes = (TaskDetailRes) obj;
        ReportSalesViewModel reportSalesViewModel = this.viewModel;
        reportSalesViewModel.loading.setValue(Boolean.FALSE);
        if (taskDetailRes != null && taskDetailRes.isSuccess()) {
            // On failure the previous task value is kept, not replaced with null.
            reportSalesViewModel.taskDetail.setValue(taskDetailRes.Data);
        }
    }
}
