package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.selberix.asdsellerapk.v3.task.report.ReportSalesActivity;

/** The app's activity result callbacks; kind 9: a scanned code goes into the sales report's IMEI. */
public final class ScanResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public ScanResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            ((ReportSalesActivity) target).binding.imei.setText(result.getData().getStringExtra("data"));
        }
    }
}
