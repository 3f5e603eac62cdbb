package app.reportsales;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.IntResponse;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesActivity;

import app.compat2.CompatHelper;

/**
 * kind selects the behaviour: 0 handles the submit response, any other value drives the loading
 * state.
 */
public final class ReportSalesObserver implements Observer {
    public final int kind;
    public final ReportSalesActivity activity;

    public ReportSalesObserver(ReportSalesActivity reportSalesActivity, int kind) {
        this.kind = kind;
        this.activity = reportSalesActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                BaseResponse baseResponse = (IntResponse) obj;
                if (baseResponse != null) {
                    if (!baseResponse.isSuccess()) {
                        // On failure the result of this check is discarded, so the screen stays
                        // open and nothing is shown.
                        TextUtils.isEmpty(baseResponse.Message);
                        return;
                    } else {
                        // On success the server message is shown and the screen closes.
                        CompatHelper.showToastText(baseResponse.Message);
                        this.activity.finish();
                        return;
                    }
                }
                return;
            default:
                Boolean bool = (Boolean) obj;
                ReportSalesActivity reportSalesActivity = this.activity;
                // The pull-to-refresh spinner and the loading dialog follow the same Boolean, so
                // they appear and disappear together.
                reportSalesActivity.binding.refreshLayout.setRefreshing(bool);
                if (bool) {
                    reportSalesActivity.showLoading(reportSalesActivity.getString(R.string.loading));
                    return;
                } else {
                    reportSalesActivity.hideLoading();
                    return;
                }
        }
    }
}
