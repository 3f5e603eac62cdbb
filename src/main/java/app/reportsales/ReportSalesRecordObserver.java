package app.reportsales;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.v3.record.detail.RecordDetailRes;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesViewModel;

/**
 * Stores the record details on success; loading is cleared whatever the outcome.
 */
public final class ReportSalesRecordObserver implements Observer {
    public final ReportSalesViewModel viewModel;

    public ReportSalesRecordObserver(ReportSalesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        RecordDetailRes recordDetailRes = (RecordDetailRes) obj;
        ReportSalesViewModel reportSalesViewModel = this.viewModel;
        reportSalesViewModel.loading.setValue(Boolean.FALSE);
        // A failed or null response leaves the earlier record in place.
        if (recordDetailRes != null && recordDetailRes.isSuccess()) {
            reportSalesViewModel.recordDetail.setValue(recordDetailRes.Data);
        }
    }
}
