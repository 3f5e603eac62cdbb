package androidx.fragment.app;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.compat2.CompatHelper;
import app.places.PlacePickerDialog;
import app.task.TaggedObserver;

import authstate.AuthStateChecker;

import base.Resource;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.main.MainActivity;
import com.selberix.asdsellerapk.main.PopupDataEntity;
import com.selberix.asdsellerapk.main.main.TaskListViewModel;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.IntResponse;
import com.selberix.asdsellerapk.store.create.CompanySearchViewModel;
import com.selberix.asdsellerapk.store.create.CreateStoreViewModel;
import com.selberix.asdsellerapk.store.create.SearchCompanyFragment;
import com.selberix.asdsellerapk.store.create.SearchCompanyReq;
import com.selberix.asdsellerapk.store.create.SearchCompanylRes;
import com.selberix.asdsellerapk.store.detail.StoreDetailActivity;
import com.selberix.asdsellerapk.store.list.StoreListViewModel;
import com.selberix.asdsellerapk.task.old_version.BountySubmitSuccessActivity;
import com.selberix.asdsellerapk.task.old_version.SellerTaskDetailResponse;
import com.selberix.asdsellerapk.task.old_version.SellerTaskScanSubmitActivity;
import com.selberix.asdsellerapk.v3.main.PersonFragment;
import com.selberix.asdsellerapk.v3.roast.RoastListViewModel;

import java.util.List;

import network.NetworkClient;
import settings.SettingViewModel;
import ui.modifyphone.CodeCountDownTimer;
import ui.modifyphone.ModifyPhoneViewModel;
import upload.CouponsRequest;

/**
 * The app's own observer whose reaction is chosen by kind; target is the object it acts on.
 */
public final class KindObserver implements Observer {
    public final Object target;
    public final int kind;

    public KindObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 6: {
                // A popup (event 10) is shown once; closing it shows the next one in the queue.
                Resource event = (Resource) value;
                MainActivity activity = (MainActivity) target;
                if (event != null && event.code == 10 && event.data != null) {
                    PopupDataEntity popup = (PopupDataEntity) event.data;
                    new AlertDialog.Builder(activity).setTitle(popup.title).setMessage(popup.content)
                            .setPositiveButton(R.string.confirm, null)
                            .setOnDismissListener(dialog -> activity.refreshQueue())
                            .show();
                }
                return;
            }
            case 7: {
                // A new trigger value reloads the task list from its first page in that mode.
                TaskListViewModel viewModel = (TaskListViewModel) target;
                viewModel.page = 1;
                viewModel.load(1, value == null ? 0 : (Integer) value);
                return;
            }
            case 8: {
                BountySubmitSuccessActivity activity = (BountySubmitSuccessActivity) target;
                SellerTaskDetailResponse response = (SellerTaskDetailResponse) value;
                // hides the progress onCreate showed
                activity.showProgress(0);
                if (response != null && response.isSuccess() && response.Data != null) {
                    activity.detailEntity = response.Data;
                    activity.addReviewViews();
                    activity.addBrandStockViews();
                    activity.addImeiViews();
                }
                return;
            }
            case 9: {
                SellerTaskScanSubmitActivity activity = (SellerTaskScanSubmitActivity) target;
                IntResponse response = (IntResponse) value;
                // hides the wait the submit's confirmation showed
                activity.hideLoading();
                if (response != null && response.isSuccess()) {
                    CompatHelper.showToastText(response.Message == null ? "成功" : response.Message);
                    activity.finish();
                } else if (response != null) {
                    CompatHelper.showToastText(response.Message);
                }
                return;
            }
            case 10: {
                PlacePickerDialog dialog = (PlacePickerDialog) target;
                dialog.adapter.places = (List) value;
                dialog.adapter.notifyDataSetChanged();
                return;
            }
            case 13: {
                // The code was sent: the 60 s countdown locks the button again.
                ModifyPhoneViewModel viewModel = (ModifyPhoneViewModel) target;
                BaseResponse response = (BaseResponse) value;
                viewModel.loading.setValue(Boolean.FALSE);
                if (response != null && response.isSuccess()) {
                    viewModel.timer = new CodeCountDownTimer(this, 0).start();
                } else {
                    viewModel.secondsLeft.setValue(0);
                }
                return;
            }
            case 17: {
                RoastListViewModel viewModel = (RoastListViewModel) target;
                viewModel.loading.setValue(Boolean.FALSE);
                // the page's roasts (RoastListObserver reads a list); a failed page gives null
                com.selberix.asdsellerapk.v3.roast.RoastListRes page = (com.selberix.asdsellerapk.v3.roast.RoastListRes) value;
                viewModel.listLiveData.setValue(page != null && page.isSuccess() ? page.Data : null);
                return;
            }
            case 18: {
                // The new portrait is stored: the seller info is read again to show it.
                SettingViewModel viewModel = (SettingViewModel) ((KindObserver) ((TaggedObserver) target).owner).target;
                BaseResponse response = (BaseResponse) value;
                viewModel.progressText.setValue(null);
                if (response != null && response.isSuccess()) {
                    App.instance.loadSellerInfo(false);
                    viewModel.toastData.setValue(response.Message == null ? "成功" : response.Message);
                }
                return;
            }
            case 19: {
                // The picked portrait was copied; it is compressed, then uploaded (TaggedObserver 10, 9).
                SettingViewModel viewModel = (SettingViewModel) target;
                String path = (String) value;
                if (path == null) {
                    viewModel.toastData.setValue(viewModel.getApplication().getString(R.string.img_error));
                    viewModel.progressText.setValue(null);
                    return;
                }
                viewModel.mediator.addSource(AuthStateChecker.processImage(viewModel.getApplication(), path),
                        new TaggedObserver(this, 10, path, false));
                return;
            }
            case 21: {
                CreateStoreViewModel viewModel = (CreateStoreViewModel) target;
                viewModel.loading.setValue(Boolean.FALSE);
                viewModel.companyResult.setValue(value);
                return;
            }
            case 22: {
                SearchCompanyFragment fragment = (SearchCompanyFragment) target;
                fragment.refresh.setRefreshing(false);
                fragment.adapter.companies = (List) value;
                fragment.adapter.notifyDataSetChanged();
                return;
            }
            case 23: {
                // Each keyword is searched; TaggedObserver 16 drops replies to an older keyword.
                CompanySearchViewModel viewModel = (CompanySearchViewModel) target;
                String keyword = (String) value;
                viewModel.loading.setValue(Boolean.TRUE);
                NetworkClient.execute(new CouponsRequest("https://api.seller.example/StoreService.asmx", "StoreMain",
                        new SearchCompanyReq.Param(keyword), SearchCompanyReq.Param.class, SearchCompanylRes.class), true)
                        .bindSource(viewModel.searchResultData, new TaggedObserver(viewModel, 16, keyword, false));
                return;
            }
            case 24: {
                // A change stored elsewhere (joining, quitting) reloads the store.
                if (Boolean.TRUE.equals(value)) {
                    ((StoreDetailActivity) target).viewModel.loadDetail();
                }
                return;
            }
            case 26: {
                ((StoreListViewModel) target).loadStores(true);
                return;
            }
            case 12: {
                // The person tab's loading state drives its pull-to-refresh spinner.
                ((PersonFragment) target).binding.swipeRefresh.setRefreshing(Boolean.TRUE.equals(value));
                return;
            }
            case 27: {
                // The agreement is kept under the key App reads at its start.
                App app = (App) target;
                boolean agreed = Boolean.TRUE.equals(value);
                app.protocolAgreedFlag = agreed;
                app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("agreedProtocal", agreed).apply();
                return;
            }
            default: {
                ((SwipeRefreshLayout) target).setRefreshing(Boolean.TRUE.equals(value));
            }
        }
    }
}
