/*
 * Observes the sale record's detail and copies its product image, brand, product name, spec name
 * and submit date onto the share card's views, one field per view.
 */
package saleupload;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.sale_upload.ShareOrderActivity;
import com.selberix.asdsellerapk.task.record.detail.TaskRecordDetailRes;

/** Fills the share card's sale part (product image, brand, product, spec, date) from the sale record. */
public final class TaskDetailBinderShare implements Observer<Object> {
    public final ShareOrderActivity activity;

    public TaskDetailBinderShare(ShareOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        TaskRecordDetailRes.Data record = (TaskRecordDetailRes.Data) value;
        // A null record leaves the views as they are instead of failing on the field reads.
        if (record == null) {
            return;
        }
        activity.productImage.setImageURI(record.product_img);
        activity.detailLabel1.setText(record.brand_name);
        activity.detailLabel2.setText(record.spu_name);
        activity.detailLabel3.setText(record.sku_name);
        activity.shareTime.setText(record.submit_date);
    }
}
