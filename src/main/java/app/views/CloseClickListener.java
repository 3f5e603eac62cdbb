package app.views;

import android.app.Activity;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.v3.account.AccountBindActivity;
import com.selberix.asdsellerapk.v3.account.AccountHonorActivity;
import com.selberix.asdsellerapk.v3.account.AccountWechatActivity;
import com.selberix.asdsellerapk.v3.integral.IntegralListActivity;
import com.selberix.asdsellerapk.v3.more.BeijingTimeActivity;
import com.selberix.asdsellerapk.scan.ScanActivity;
import com.selberix.asdsellerapk.v3.record.RecordListActivity;
import com.selberix.asdsellerapk.v3.record.detail.RecordDetailActivity;
import com.selberix.asdsellerapk.v3.roast.RoastListActivity;
import com.selberix.asdsellerapk.v3.roast.add.AddRoastActivity;
import com.selberix.asdsellerapk.v3.roast.detail.ReplyDetailActivity;
import com.selberix.asdsellerapk.v3.task.TaskListActivity;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesActivity;
import com.selberix.asdsellerapk.v3.wallet.export.ExportFlowActivity;
import com.selberix.asdsellerapk.v3.wallet.flow.WalletFlowActivity;
import com.selberix.asdsellerapk.v3.worker.AgreeWebActivity;
import com.selberix.asdsellerapk.v3.worker.WorkerActivity;
import com.selberix.asdsellerapk.web.SimpleWebActivity;

import app.compat2.CompatHelper;
import filter.UploadCountFilter;
import textinput.ActionHelper;
import textinput.InputFieldHolder;
import textinput.PasswordToggleHolder;
import upload.ReportSalesUploadState;
import upload.UploadCallback;

// Click listener shared by several screens; kind selects the action to run.
public final class CloseClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; most values close a specific activity, and any value above 21
     * closes a SimpleWebActivity.
     */
    public final int kind;
    /**
     * Cast to a different type per kind, so a mismatched pairing throws ClassCastException on
     * click.
     */
    public final Object owner;

    public CloseClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Activity bindActivity = (AccountBindActivity) owner;
                bindActivity.finish();
                return;
            case 1:
                Activity honorActivity = (AccountHonorActivity) owner;
                honorActivity.finish();
                return;
            case 2:
                Activity wechatActivity = (AccountWechatActivity) owner;
                wechatActivity.finish();
                return;
            case 3:
                final MaterialDatePicker datePicker = (MaterialDatePicker) owner;
                datePicker.dismiss();
                return;
            case 4:
                final Activity integralActivity = (IntegralListActivity) owner;
                integralActivity.finish();
                return;
            case 5:
                final Activity beijingActivity = (BeijingTimeActivity) owner;
                beijingActivity.finish();
                return;
            case 6:
                final Activity scanActivity = (ScanActivity) owner;
                scanActivity.finish();
                return;
            case 7:
                final Activity listActivity = (RecordListActivity) owner;
                listActivity.finish();
                return;
            case 8:
                final Activity detailActivity = (RecordDetailActivity) owner;
                detailActivity.finish();
                return;
            case 9:
                final Activity roastListActivity = (RoastListActivity) owner;
                roastListActivity.finish();
                return;
            case 10:
                final Activity roastAddActivity = (AddRoastActivity) owner;
                roastAddActivity.finish();
                return;
            case 11:
                final Activity roastDetailActivity = (ReplyDetailActivity) owner;
                roastDetailActivity.finish();
                return;
            case 12:
                Activity taskListActivity = (TaskListActivity) owner;
                taskListActivity.finish();
                return;
            case 13:
                InputFieldHolder holder = (InputFieldHolder) owner;

                // With no input field attached, nothing is cleared and no refresh runs.
                if (holder.input != null) {
                    Editable content = holder.input.getText();
                    if (content != null) {
                        content.clear();
                    }
                    // Refresh runs even when the text was already null, so the holder state is
                    // updated after every clear.
                    holder.refresh();
                }
                return;
            case 14:
                ((ActionHelper) owner).dismiss();
                return;
            case 15:
                PasswordToggleHolder passwordHolder = (PasswordToggleHolder) owner;

                if (passwordHolder.textView != null) {
                    // Caret position is saved because swapping the transformation method resets
                    // the selection.
                    int position = passwordHolder.textView.getSelectionEnd();
                    TextView text;
                    // Visible text becomes masked and masked text becomes visible; a null or other
                    // method counts as visible.
                    if ((text = passwordHolder.textView) != null &&
                            text.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordHolder.textView.setTransformationMethod(null);
                    } else {
                        passwordHolder.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // A negative selection end means no caret, so none is restored.
                    if (position >= 0) {
                        passwordHolder.textView.setSelection(position);
                    }
                    // Icon is updated after the toggle so it matches the new masking state.
                    passwordHolder.refreshIcon();
                }
                return;
            case 16:
                Activity sales = (ReportSalesActivity) owner;
                sales.finish();
                return;
            case 17:
                ReportSalesUploadState upload = (ReportSalesUploadState) owner;

                // Counts only images accepted by UploadCountFilter with argument 2, not every
                // entry in the list.
                long length = upload.getCurrentList().stream().filter(new UploadCountFilter(2)).count();
                // At or above the limit the user gets a toast and the callback is not called; for
                // example, with maxCount 9, nine counted images block a tenth.
                if (length >= upload.maxCount) {
                    String text = App.instance.getString(R.string.report_sales_upload_max_count, String.valueOf(upload.maxCount));
                    CompatHelper.showToastText(text);
                    return;
                }
                UploadCallback callback = upload.onPickImageListener;
                // Callback is optional; without one the click does nothing more once the limit
                // check passes.
                if (callback != null) {
                    callback.onAddPhotoClicked();
                }
                return;
            case 18:
                Activity exportActivity = (ExportFlowActivity) owner;
                exportActivity.finish();
                return;
            case 19:
                Activity flowActivity = (WalletFlowActivity) owner;
                flowActivity.finish();
                return;
            case 20:
                Activity agreeActivity = (AgreeWebActivity) owner;
                agreeActivity.finish();
                return;
            case 21:
                Activity workerActivity = (WorkerActivity) owner;
                workerActivity.finish();
                return;
            default:
                Activity webActivity = (SimpleWebActivity) owner;
                webActivity.finish();
        }
    }
}
