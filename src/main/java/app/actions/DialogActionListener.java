package app.actions;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.LayoutBinding;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.selberix.asdsellerapk.message.detail.join_store_review.JoinStoreReviewReq;
import com.selberix.asdsellerapk.message.detail.join_store_review.MessageDetailJoinStoreToReviewActivity;
import com.selberix.asdsellerapk.message.list.MarkAllReadClickListener;
import com.selberix.asdsellerapk.message.list.MessageListActivity;
import com.selberix.asdsellerapk.message.list.MessageListViewModel;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;
import com.selberix.asdsellerapk.store.detail.QuitStoreReq;
import com.selberix.asdsellerapk.store.detail.StoreDetailActivity;
import com.selberix.asdsellerapk.store.detail.StoreDetailViewModel;
import com.selberix.asdsellerapk.task.old_version.SellerTaskScanSubmitActivity;
import com.selberix.asdsellerapk.task.record.detail.TaskRecordDetailActivity;

import app.store.tools.ResponseObserver;
import app.task.TaggedObserver;
import upload.CouponsRequest;
import network.NetworkClient;
import record.TaskRecordDetailHolder;
import request.RewardTaskRequest;

// Dialog click listener shared by several screens; kind selects the action to run.
public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 3 map to fixed actions and any other value runs
     * the receipt download.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch, so it must match the kind it was created with or
     * onClick throws ClassCastException.
     */
    public final Object owner;

    public DialogActionListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every branch casts owner without a check, so a mismatched owner and kind pairing fails
        // only when the button is pressed.
        switch (kind) {
            case 0:
                JoinStoreClickListener clickListener = (JoinStoreClickListener) owner;
                LayoutBinding binding = clickListener.binding;

                MessageDetailJoinStoreToReviewActivity activity = (MessageDetailJoinStoreToReviewActivity) binding.fifth;
                JoinStoreReviewViewModel viewModel = activity.viewModel;
                // Unboxing throws NullPointerException if the agree value was never set.
                final boolean isAgree = (Boolean) activity.agreeLiveData.getValue();
                String reason = androidx.concurrent.futures.TextHelper.textOf((EditText) binding.third);

                MediatorLiveData resultLiveData = viewModel.resultLiveData;
                Boolean trueValue = Boolean.TRUE;
                MediatorLiveData submitLiveData = viewModel.loading;
                // Submit flag acts as a guard against double submission: a second click while it
                // is TRUE sends nothing.
                if (!trueValue.equals(submitLiveData.getValue())) {
                    submitLiveData.setValue(trueValue);
                    // Requires the auth result to be loaded already; a null value here throws
                    // NullPointerException after the flag is set.
                    long authenticationId = ((UserAuthResponse.UserAuthEntity) resultLiveData.getValue()).authenticationId;
                    // no reason is sent when the request is approved
                    if (isAgree) {
                        reason = null;
                    }
                    JoinStoreReviewReq.Param joinStoreReviewParam = new JoinStoreReviewReq.Param(authenticationId, isAgree, reason);
                    RewardTaskRequest request = new RewardTaskRequest("https://api.store.example/StoreService.asmx", "StoreMain", joinStoreReviewParam, JoinStoreReviewReq.Param.class, BaseResponse.class);
                    // Response goes back through the result live data of the same view model, with
                    // observer kind 0.
                    NetworkClient.execute(request, true).bindSource(resultLiveData, new ResultObserver(viewModel, 0));
                }
                return;
            case 1:
                MessageListActivity listActivity = (MessageListActivity) ((MarkAllReadClickListener) owner).owner.target;
                MessageListViewModel listViewModel = listActivity.viewModel;
                Boolean trueValue1 = Boolean.TRUE;
                MutableLiveData liveData = listViewModel.refreshLiveData;
                // Refresh flag is set before the call so the list shows loading while the request
                // runs.
                liveData.setValue(trueValue1);
                RewardTaskRequest request1 = new RewardTaskRequest(null, 0);
                NetworkClient.execute(request1, true).bindSource(listViewModel.listLiveData, new TaggedObserver(listViewModel, 2, null, false));
                return;
            case 2:
                ((SellerTaskScanSubmitActivity) owner).finish();
                return;
            case 3:
                StoreDetailViewModel storeViewModel = ((StoreDetailActivity) owner).viewModel;
                Boolean trueValue3 = Boolean.TRUE;
                MutableLiveData quitLiveData = storeViewModel.loading;
                // Same double-submit guard as the join review: the quit request is only sent while
                // the flag is not TRUE.
                if (!trueValue3.equals(quitLiveData.getValue())) {
                    quitLiveData.setValue(trueValue3);
                    String storeId = storeViewModel.storeId;
                    QuitStoreReq.Param quitParam = new QuitStoreReq.Param(storeId);
                    CouponsRequest couponsRequest = new CouponsRequest("https://api.store.example/StoreService.asmx", "StoreMain", quitParam, QuitStoreReq.Param.class, BaseResponse.class);
                    NetworkClient.execute(couponsRequest, true).bindSource(storeViewModel.detailLiveData, new ResponseObserver(storeViewModel, 2));
                    return;
                }
                return;
            default:
                // Any kind other than 0 to 3 lands here and expects a TaskRecordDetailHolder
                // owner.
                TaskRecordDetailActivity.downloadReceipt((TaskRecordDetailActivity) ((TaskRecordDetailHolder) owner).owner.target);
                return;
        }
    }
}
