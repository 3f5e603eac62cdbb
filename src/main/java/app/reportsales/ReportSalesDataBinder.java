package app.reportsales;

import android.view.View;

import com.selberix.asdsellerapk.task.detail.TaskDetailRes;
import com.selberix.asdsellerapk.v3.record.detail.RecordDetailRes;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesActivity;

import app.compat2.CompatHelper;
import app.share.PairCallback;
import authstate.AuthStateChecker;

/**
 * Fills the report form from the task and, when present, the existing record; nothing happens
 * without a task.
 */
public final class ReportSalesDataBinder implements PairCallback {
    public final ReportSalesActivity activity;

    public ReportSalesDataBinder(ReportSalesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object task, Object record) {
        TaskDetailRes.Data data = (TaskDetailRes.Data) task;
        RecordDetailRes.Data recordData = (RecordDetailRes.Data) record;
        if (data != null) {
            if (CompatHelper.hasElements(data.spu_name)) {
                StringBuilder sb = new StringBuilder();
                int i = 0;
                // Joins product names with commas and no trailing separator, e.g. ["A","B","C"]
                // gives "A,B,C" and ["A"] gives "A".
                while (i < data.spu_name.size()) {
                    if (data.spu_name.size() == 1 || i + 1 == data.spu_name.size()) {
                        sb.append(data.spu_name.get(i));
                    } else {
                        sb.append(data.spu_name.get(i));
                        sb.append(",");
                    }
                    i++;
                }
                this.activity.binding.spuNamesText.setText(sb.toString());
            }
            this.activity.binding.titleText.setText(data.title);
            this.activity.binding.brandText.setText(data.brand_name);
            this.activity.binding.amountText.setText(data.amount);
            // Exactly one of the two layouts is shown.
            if (AuthStateChecker.isCountType(data.activity_type)) {
                this.activity.binding.alternateLayout.setVisibility(View.VISIBLE);
                this.activity.binding.defaultLayout.setVisibility(View.GONE);
            } else {
                this.activity.binding.alternateLayout.setVisibility(View.GONE);
                this.activity.binding.defaultLayout.setVisibility(View.VISIBLE);
            }
            this.activity.uploadAdapter.maxCount = data.img_count;
            this.activity.imagePath = data.task_example_img;
            // Earlier selections are cleared on every bind, so reloading the task drops any photos
            // picked before.
            this.activity.selectedImages.clear();
            this.activity.refreshImageGrid();
            // An existing record means the report was already submitted: its content is shown and
            // the field is locked.
            if (recordData != null) {
                this.activity.binding.contentInput.setText(recordData.submit_content);
                this.activity.binding.contentInput.setEnabled(false);
            }
        }
    }
}
