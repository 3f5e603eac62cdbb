package app.reportsales;

import android.text.Editable;
import android.text.TextUtils;

import com.selberix.asdsellerapk.task.detail.TaskDetailRes;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesActivity;

import authstate.AuthStateChecker;
import watcher.TextWatcherAdapter;

/**
 * Enables submit from the main content field; applies only to tasks that are not the alternate
 * activity type.
 */
public final class ReportSalesTextWatcher extends TextWatcherAdapter {
    public final ReportSalesActivity activity;

    public ReportSalesTextWatcher(ReportSalesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ReportSalesActivity activity = this.activity;
        TaskDetailRes.Data data = (TaskDetailRes.Data) activity.viewModel.taskDetail.getValue();
        // With no task loaded yet, typing leaves the button state unchanged.
        if (data != null && !AuthStateChecker.isCountType(data.activity_type)) {
            // Whitespace-only input counts as empty, so "   " keeps the button inactive.
            if (TextUtils.isEmpty(activity.binding.contentInput.getText().toString().trim())) {
                activity.binding.submitButton.setActivated(false);
            } else {
                activity.binding.submitButton.setActivated(true);
            }
        }
    }
}
