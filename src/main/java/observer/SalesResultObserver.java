package observer;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.main.main.SaleAmountRes;

/**
 * The sales totals' reply: on success its data goes to App.versionData, where the home list and
 * the share screen read the totals.
 */
public final class SalesResultObserver implements Observer<Object> {
    public final App app;

    public SalesResultObserver(App app) {
        this.app = app;
    }

    @Override
    public void onChanged(Object value) {
        SaleAmountRes response = (SaleAmountRes) value;
        if (response != null && response.isSuccess()) {
            app.versionData.setValue(response.Data);
        }
    }
}
