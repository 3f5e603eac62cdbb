package app.reportsales;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.network.IntResponse;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesViewModel;

/**
 * kind is kept for call sites, yet both branches behave identically.
 */
public final class ReportSalesResponseObserver implements Observer {
    public final int kind;
    public final ReportSalesViewModel viewModel;

    public ReportSalesResponseObserver(ReportSalesViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                IntResponse intResponse = (IntResponse) obj;
                ReportSalesViewModel reportSalesViewModel = this.viewModel;
                reportSalesViewModel.loading.setValue(Boolean.FALSE);
                // The raw response, including failures and null, is forwarded so the screen
                // observer decides what to show.
                reportSalesViewModel.submitResult.setValue(intResponse);
                return;
            default:
                IntResponse intResponse2 = (IntResponse) obj;
                ReportSalesViewModel reportSalesViewModel2 = this.viewModel;
                reportSalesViewModel2.loading.setValue(Boolean.FALSE);
                reportSalesViewModel2.submitResult.setValue(intResponse2);
                return;
        }
    }
}
