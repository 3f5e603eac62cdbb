package viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.DownloadPoller;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.actions.JoinStoreReviewViewModel;
import app.auth.AuthViewModel;
import app.places.PlacePickerDialog;
import app.places.PlaceSelectViewModel;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.global.LiveDataStores;
import com.selberix.asdsellerapk.main.MainActivity;
import com.selberix.asdsellerapk.main.MainViewModel;
import com.selberix.asdsellerapk.main.main.HomeFragment2;
import com.selberix.asdsellerapk.main.main.TaskListViewModel;
import com.selberix.asdsellerapk.main.my.TaskRecordCountsViewModel;
import com.selberix.asdsellerapk.main.sort_list.SortListActivity;
import com.selberix.asdsellerapk.main.sort_list.SortListViewModel;
import com.selberix.asdsellerapk.message.detail.join_store_review.MessageDetailJoinStoreReviewResultActivity;
import com.selberix.asdsellerapk.message.detail.join_store_review.MessageDetailJoinStoreToReviewActivity;
import com.selberix.asdsellerapk.message.list.MessageItem;
import com.selberix.asdsellerapk.message.list.MessageListActivity;
import com.selberix.asdsellerapk.message.list.MessageListViewModel;
import com.selberix.asdsellerapk.personal.auth.RealNameAuthActivity;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;
import com.selberix.asdsellerapk.personal.modify_phone_num.ModifyPhoneNumActivity;
import com.selberix.asdsellerapk.sale_upload.ShareOrderActivity;
import com.selberix.asdsellerapk.sale_upload.TaskShareViewModel;
import com.selberix.asdsellerapk.setting.SettingActivity;
import com.selberix.asdsellerapk.store.create.CompanySearchViewModel;
import com.selberix.asdsellerapk.store.create.CreateStoreActivity;
import com.selberix.asdsellerapk.store.create.CreateStoreViewModel;
import com.selberix.asdsellerapk.store.create.SearchCompanyFragment;
import com.selberix.asdsellerapk.store.detail.StoreDetailActivity;
import com.selberix.asdsellerapk.store.detail.StoreDetailRequest;
import com.selberix.asdsellerapk.store.detail.StoreDetailViewModel;
import com.selberix.asdsellerapk.store.list.StoreListAcitivity;
import com.selberix.asdsellerapk.store.list.StoreListViewModel;
import com.selberix.asdsellerapk.task.detail.TaskDetailActivity;
import com.selberix.asdsellerapk.task.detail.TaskDetailViewModel;
import com.selberix.asdsellerapk.task.record.detail.TaskRecordDetailActivity;
import com.selberix.asdsellerapk.task.record.detail.TaskRecordDetailRequest;
import com.selberix.asdsellerapk.task.record.detail.TaskRecordDetailViewModel;
import com.selberix.asdsellerapk.task.record.detail.TaskRecordResponseObserver;
import com.selberix.asdsellerapk.task.record.list.TaskRecordListActivity;
import com.selberix.asdsellerapk.user.forget_psw.ForgetPswActivity;
import com.selberix.asdsellerapk.user.login.LoginActivity;
import com.selberix.asdsellerapk.user.modify_psw.ModifyPswActivity;
import com.selberix.asdsellerapk.user.nickName.ModifyNickNameActivity;
import com.selberix.asdsellerapk.user.reg.RegActivity;
import com.selberix.asdsellerapk.user.reward_account.RewardAccountActivity;
import com.selberix.asdsellerapk.v3.UpdateDialogFragment;
import com.selberix.asdsellerapk.wallet.MyWalletActivity;
import com.selberix.asdsellerapk.wallet.WalletViewModel;

import forgetpsw.ForgetPswViewModel;


import mainpage.MainPageFragment;

import modifypsw.ModifyPswViewModel;

import network.NetworkClient;

import app.user.nickname.LoginViewModel;

import app.ui.handlers.SwitchObserver;

import com.selberix.asdsellerapk.task.record.list.TaskRecordListViewModel;

import register.RegViewModel;

import rewardaccount.RewardAccountViewModel;

import settings.SettingViewModel;

import upload.StoreDetailCallback;
import upload.TaskRecordDetailCallback;

import ui.modifyphone.ModifyPhoneViewModel;

public final class ActivityViewModelFactory implements ViewModelProvider.Factory {

    public final Object target;
    public final int kind;

    public ActivityViewModelFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ViewModel create(Class modelClass) {
        // kind picks both the cast of target and the view model built; modelClass is never read,
        // so a wrong kind fails with a ClassCastException at the cast.
        switch(kind) {
            case 0:
                // The fragment variants reach the Application through requireActivity(), while
                // activities call getApplication() directly.
                return new UploadViewModel(((UpdateDialogFragment) target).requireActivity().getApplication());
            case 1:
                final MessageDetailJoinStoreReviewResultActivity resultActivity = (MessageDetailJoinStoreReviewResultActivity) target;
                // Cases 1 and 2 build the same view model from the "data" extra and differ only in
                // the final flag, false for the result screen and true for the to-review screen.
                return new JoinStoreReviewViewModel(resultActivity.getApplication()
                        , (MessageItem) resultActivity.getIntent().getSerializableExtra("data"),false);
            case 2:
                final MessageDetailJoinStoreToReviewActivity reviewActivity = (MessageDetailJoinStoreToReviewActivity) target;
                return new JoinStoreReviewViewModel(reviewActivity.getApplication()
                        , (MessageItem) reviewActivity.getIntent().getSerializableExtra("data"),true);
            case 3:
                MainActivity mainActivity = (MainActivity) target;
                return new MainViewModel(mainActivity.getApplication());
            case 4:
                HomeFragment2 fragment2 = (HomeFragment2) target;
                return new TaskListViewModel(fragment2.requireActivity().getApplication());
            case 5:
                MessageListActivity messageListActivity = (MessageListActivity) target;
                return new MessageListViewModel(messageListActivity.getApplication());
            case 6:
                final PlacePickerDialog dialog = (PlacePickerDialog) target;
                return new PlaceSelectViewModel(dialog.requireActivity().getApplication());
            case 7:
                final RealNameAuthActivity realNameAuthActivity = (RealNameAuthActivity) target;
                return new AuthViewModel(realNameAuthActivity.getApplication());
            case 8:
                final ModifyPhoneNumActivity modifyPhoneNumActivity = (ModifyPhoneNumActivity) target;
                return new ModifyPhoneViewModel(modifyPhoneNumActivity.getApplication());
            case 9: {
                final ShareOrderActivity orderActivity = (ShareOrderActivity) target;
                Application application = orderActivity.getApplication();
                // A missing "detail_id" extra gives 0, and the store and record requests are still
                // sent.
                int detailId = orderActivity.getIntent().getIntExtra("detail_id",0);
                TaskShareViewModel shareViewModel = new TaskShareViewModel(application);
                MediatorLiveData storeDetail = shareViewModel.shareLiveData = new MediatorLiveData();
                MediatorLiveData recordDetail = shareViewModel.shareUrlLiveData = new MediatorLiveData();
                shareViewModel.detailId = detailId;
                // loading is set to false before either request starts.
                shareViewModel.loading.setValue(Boolean.FALSE);
                // This cast assumes the user's auth info is already loaded; a null value fails
                // here with a NullPointerException.
                String shopId = ((UserAuthResponse.UserAuthEntity) App.instance.rewardAccountData.getValue()).Shopid;
                // storeDetail and recordDetail are assigned to the view model before the requests
                // are bound, so the callbacks find them in place.
                NetworkClient.execute(new StoreDetailRequest(shopId), true)
                        .bindSource(storeDetail, new StoreDetailCallback(shareViewModel));
                NetworkClient.execute(new TaskRecordDetailRequest(detailId), true)
                        .bindSource(recordDetail, new TaskRecordDetailCallback(shareViewModel));
                return shareViewModel;
            }
            case 10:
                final SettingActivity settingActivity = (SettingActivity) target;
                return new SettingViewModel(settingActivity.getApplication());
            case 11:
                final CreateStoreActivity createStoreActivity = (CreateStoreActivity) target;
                return new CreateStoreViewModel(createStoreActivity.getApplication());
            case 12:
                final SearchCompanyFragment fragment = (SearchCompanyFragment) target;
                return new CompanySearchViewModel(fragment.requireActivity().getApplication());
            case 13: {
                final StoreDetailActivity storeDetailActivity = (StoreDetailActivity) target;
                Application application = storeDetailActivity.getApplication();
                // A missing "id" extra leaves storeId null before loadData runs.
                String storeId = storeDetailActivity.getIntent().getStringExtra("id");
                StoreDetailViewModel storeDetailViewModel = new StoreDetailViewModel(application);
                // The detail LiveData must exist, and storeId must be set, before loadData is
                // called.
                MediatorLiveData detail = storeDetailViewModel.detailLiveData = new MediatorLiveData();
                storeDetailViewModel.storeId = storeId;
                // detail starts as null so observers can show the empty state before the load
                // returns.
                detail.setValue(null);
                storeDetailViewModel.loadDetail();
                return storeDetailViewModel;
            }
            case 14:
                final StoreListAcitivity storeListAcitivity = (StoreListAcitivity) target;
                return new StoreListViewModel(storeListAcitivity.getApplication());
            case 15: {
                final TaskDetailActivity taskDetailActivity = (TaskDetailActivity) target;
                Application application = taskDetailActivity.getApplication();
                // A missing "id" extra gives task id 0.
                long taskId = taskDetailActivity.getIntent().getLongExtra("id",0L);
                TaskDetailViewModel taskDetailViewModel = new TaskDetailViewModel(application);
                MediatorLiveData detail = new MediatorLiveData();
                taskDetailViewModel.detailLiveData = detail;
                taskDetailViewModel.taskId = taskId;
                detail.setValue(null);
                taskDetailViewModel.loadDetail();
                // The shared source is added after loadData, so this view model also receives
                // updates from the shared store.
                detail.addSource(LiveDataStores.errorStore.getLiveData(taskDetailViewModel)
                        , new SwitchObserver(taskDetailViewModel, 0));
                return taskDetailViewModel;
            }
            case 16: {
                final TaskRecordDetailActivity taskRecordDetailActivity =
                        (TaskRecordDetailActivity) target;
                Application app = taskRecordDetailActivity.getApplication();
                // This screen reads "id" as an int, while case 15 reads it as a long.
                int detailId = taskRecordDetailActivity.getIntent()
                        .getIntExtra("id", 0);
                TaskRecordDetailViewModel recordDetailViewModel = new TaskRecordDetailViewModel(app);
                MediatorLiveData detail = new MediatorLiveData();
                recordDetailViewModel.detail = detail;
                MediatorLiveData downloadStatus = recordDetailViewModel.downloadStatus = new MediatorLiveData();
                Handler handler = new Handler();
                recordDetailViewModel.handler = handler;
                // The poller needs handler, downloadPoller and recordId set before it first runs,
                // which happens one second later at the earliest.
                DownloadPoller downloadPoller = new DownloadPoller(recordDetailViewModel, 20);
                recordDetailViewModel.downloadPoller = downloadPoller;
                recordDetailViewModel.recordId = detailId;
                // The key is the record id in decimal form, so record 42 is stored under "42".
                String key = "" + detailId;
                // a stored download id means a transfer download for this record is still running
                if ((recordDetailViewModel.downloadId = app.getSharedPreferences("transferAccountDownloadIdsPref", Context.MODE_PRIVATE).getLong(key, -1L))
                        >= 0L) {
                    // Removing the callback first keeps a single pending poll on this handler.
                    handler.removeCallbacks(downloadPoller);
                    handler.postDelayed(downloadPoller, 1000L);
                } else {
                    // With no download running, downloadStatus is set to null so observers see a
                    // defined state.
                    downloadStatus.setValue(null);
                }
                detail.setValue(null);
                // The detail request runs in both branches; TaskRecordResponseObserver writes into
                // this view model.
                NetworkClient.execute(new TaskRecordDetailRequest(detailId), true)
                        .bindSource(detail, new TaskRecordResponseObserver(recordDetailViewModel));
                return recordDetailViewModel;
            }
            case 17: {
                final TaskRecordListActivity taskRecordListActivity = (TaskRecordListActivity) target;
                Application application = taskRecordListActivity.getApplication();
                int reqStateExtra = taskRecordListActivity.getIntent().getIntExtra("reqState",0);
                TaskRecordListViewModel listViewModel = new TaskRecordListViewModel(application);
                MutableLiveData reqState = new MutableLiveData();
                listViewModel.stateFilter = reqState;
                MediatorLiveData records = listViewModel.records = new MediatorLiveData();
                listViewModel.loadState = new MutableLiveData();
                // reqState is set before records starts observing it, so the first value reaches
                // the observer right away; a missing extra gives 0.
                reqState.setValue(reqStateExtra);
                records.addSource(reqState, new SwitchObserver(listViewModel, 5));
                return listViewModel;
            }
            case 18:
                final MyWalletActivity myWalletActivity = (MyWalletActivity) target;
                return new WalletViewModel(myWalletActivity.getApplication());
            case 19:
                final ForgetPswActivity forgetPswActivity = (ForgetPswActivity) target;
                return new ForgetPswViewModel(forgetPswActivity.getApplication());
            case 20:
                final LoginActivity loginActivity = (LoginActivity) target;
                return new app.login.listeners.LoginViewModel(loginActivity.getApplication());
            case 21:
                final ModifyPswActivity modifyPswActivity = (ModifyPswActivity) target;
                return new ModifyPswViewModel(modifyPswActivity.getApplication());
            case 22:
                final ModifyNickNameActivity modifyNickNameActivity = (ModifyNickNameActivity) target;
                return new LoginViewModel(modifyNickNameActivity.getApplication());
            case 23:
                final MainPageFragment mainPageFragment = (MainPageFragment) target;
                return new TaskRecordCountsViewModel(mainPageFragment.requireActivity().getApplication());
            case 24:
                final RegActivity regActivity = (RegActivity) target;
                return new RegViewModel(regActivity.getApplication());
            case 25:
                final SortListActivity sortListActivity = (SortListActivity ) target;
                return new SortListViewModel(sortListActivity.getApplication());
            default :
                // Any kind outside 0 to 25, negative values included, falls through to this
                // branch, so target must then be a RewardAccountActivity.
                final RewardAccountActivity rewardAccountActivity = (RewardAccountActivity) target;
                return new RewardAccountViewModel(rewardAccountActivity.getApplication());


        }//switch
    }//create
}
