package app.reportsales;

import android.text.TextUtils;
import android.view.View;

import androidx.concurrent.futures.TextHelper;

import com.selberix.asdsellerapk.v3.task.report.CouponsResultObserver;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesActivity;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesViewModel;

import upload.CouponsRequest;
import network.NetworkClient;

public final class ReportSalesFocusListener implements View.OnFocusChangeListener {
    public final ReportSalesActivity activity;

    public ReportSalesFocusListener(ReportSalesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ReportSalesActivity activity = this.activity;
        if (hasFocus) {
            activity.binding.resultText.setEnabled(true);
            return;
        }
        String text = TextHelper.textOf(activity.binding.contentInput);
        // Empty content clears the previous result rather than sending an empty lookup.
        if (TextUtils.isEmpty(text)) {
            activity.binding.resultText.setText("");
        } else {
            ReportSalesViewModel reportSalesViewModel = activity.viewModel;
            long taskId = activity.taskId;
            // Loading is raised before sending; the coupon result observer is expected to clear
            // it.
            reportSalesViewModel.loading.setValue(Boolean.TRUE);
            NetworkClient.execute(new CouponsRequest(taskId, text), true).bindSource(reportSalesViewModel.mediator, new CouponsResultObserver(reportSalesViewModel));
        }
    }
}
