package app.reportsales;

import android.text.Editable;
import android.text.TextUtils;

import com.selberix.asdsellerapk.task.detail.TaskDetailRes;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesActivity;

import authstate.AuthStateChecker;
import watcher.TextWatcherAdapter;

/**
 * Mirror of the content watcher: applies only to alternate-type tasks and watches the secondary
 * field instead.
 */
public final class ReportSalesActivityWatcher extends TextWatcherAdapter {
    public final ReportSalesActivity activity;

    public ReportSalesActivityWatcher(ReportSalesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ReportSalesActivity activity = this.activity;
        TaskDetailRes.Data data = (TaskDetailRes.Data) activity.viewModel.taskDetail.getValue();
        // Only one of the two watchers acts for a given task, so they never fight over the submit
        // button.
        if (data != null && AuthStateChecker.isCountType(data.activity_type)) {
            if (TextUtils.isEmpty(activity.binding.secondaryInput.getText().toString().trim())) {
                activity.binding.submitButton.setActivated(false);
            } else {
                activity.binding.submitButton.setActivated(true);
            }
        }
    }
}
