package upload;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.main.main.SaleAmountRes;
import com.selberix.asdsellerapk.sale_upload.ShareOrderActivity;

// Observer that updates the total sales count text from SaleAmountRes.Data
public final class SalesAmountBinder implements Observer {
    public final ShareOrderActivity activity;

    public SalesAmountBinder(ShareOrderActivity shareOrderActivity) {
        this.activity = shareOrderActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        SaleAmountRes.Data saleData = (SaleAmountRes.Data) obj;
        // A null value leaves the last total unchanged.
        if (saleData == null) {
            return;
        }
        // The history_sales value is shown between two fixed Chinese text fragments.
        activity.totalText.setText("累计提报" + saleData.history_sales + "单");
    }
}
