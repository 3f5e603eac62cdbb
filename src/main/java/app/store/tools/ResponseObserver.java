package app.store.tools;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.global.LiveDataStores;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.StringResponse;
import com.selberix.asdsellerapk.store.detail.StoreDetailViewModel;

import app.compat2.CompatHelper;
import util.StringUtils;

/**
 * Handles one request result; type picks the cast and the follow-up. 0 and 1 expect a
 * StringResponse and any other value a BaseResponse, otherwise the cast throws.
 */
public final class ResponseObserver implements Observer {

    public final int type;
    public final StoreDetailViewModel viewModel;

    public ResponseObserver(StoreDetailViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 0: {
                StringResponse resp = (StringResponse) value;

                StoreDetailViewModel viewModel = this.viewModel;
                // The running flag is cleared before the success check, so failed or null
                // responses also allow a retry.
                viewModel.loading.setValue(Boolean.FALSE);

                if (resp != null && resp.isSuccess()) {
                    // Only type 0 sets loadingStore TRUE and reloads the detail.
                    LiveDataStores.loadingStore.setAll(Boolean.TRUE);
                    App.instance.loadProtocol(false);
                    // Shows Data, or Message when Data is empty.
                    CompatHelper.showToastText(StringUtils.orDefault(resp.Data, resp.Message));
                    viewModel.loadDetail();
                }
                break;
            }
            case 1: {
                StringResponse resp = (StringResponse) value;

                viewModel.loading.setValue(Boolean.FALSE);

                if (resp != null && resp.isSuccess()) {
                    LiveDataStores.loadingStore.setAll(Boolean.FALSE);
                    App.instance.loadProtocol(false);
                    CompatHelper.showToastText(StringUtils.orDefault(resp.Data, resp.Message));
                }
                break;
            }

            default: {
                BaseResponse resp = (BaseResponse) value;

                viewModel.loading.setValue(Boolean.FALSE);

                if (resp != null && resp.isSuccess()) {
                    LiveDataStores.loadingStore.setAll(Boolean.FALSE);
                    App.instance.loadProtocol(false);
                    // With an empty Message this shows the fixed fallback text.
                    CompatHelper.showToastText(StringUtils.orDefault(resp.Message, "\u6210\u529f"));
                }
                break;
            }
        }
    }
}
