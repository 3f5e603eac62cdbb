package app.actions;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.global.LiveDataStores;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.StringResponse;

import app.compat2.CompatHelper;
import network.NetworkClient;
import request.RewardTaskRequest;
import util.StringUtils;

// Handles the response of one of the review requests, chosen by kind.
public final class ResultObserver implements Observer {
    /**
     * Kind 0 handles the approve result, 1 the resubmit result, and any other value the final
     * reward request.
     */
    public final int kind;
    public final JoinStoreReviewViewModel viewModel;

    public ResultObserver(JoinStoreReviewViewModel joinStoreReviewViewModel, int kind) {
        this.kind = kind;
        this.viewModel = joinStoreReviewViewModel;
    }

    @Override
    public void onChanged(Object o) {
        switch (this.kind) {
            case 0: {
                BaseResponse baseResponse = (BaseResponse) o;
                JoinStoreReviewViewModel joinStoreReviewViewModel = this.viewModel;
                // Loading is cleared first so failure paths also end the spinner.
                joinStoreReviewViewModel.loading.setValue(Boolean.FALSE);
                if (baseResponse != null && baseResponse.isSuccess()) {
                    // loadReview sets loading true, and the follow-up request below sets it again;
                    // both responses clear it.
                    joinStoreReviewViewModel.loadReview();
                    String messageId = joinStoreReviewViewModel.messageItem.id;
                    joinStoreReviewViewModel.loading.setValue(Boolean.TRUE);
                    NetworkClient.execute(new RewardTaskRequest(messageId, 0), true).bindSource(joinStoreReviewViewModel.resultLiveData, new ResultObserver(joinStoreReviewViewModel, 2));
                    return;
                }
                return;
            }
            case 1: {
                // Read as a StringResponse so Message can be shown as the toast text.
                BaseResponse baseResponse = (StringResponse) o;
                JoinStoreReviewViewModel joinStoreReviewViewModel = this.viewModel;
                joinStoreReviewViewModel.loading.setValue(Boolean.FALSE);
                if (baseResponse != null && baseResponse.isSuccess()) {
                    CompatHelper.showToastText(StringUtils.orDefault(baseResponse.Message, "成功"));
                    // A success clears the global loading flag and reloads both the review and the
                    // protocol.
                    LiveDataStores.loadingStore.setAll(Boolean.FALSE);
                    joinStoreReviewViewModel.loadReview();
                    App.instance.loadProtocol(false);
                    return;
                }
                return;
            }
            default: {
                BaseResponse baseResponse = (BaseResponse) o;
                this.viewModel.loading.setValue(Boolean.FALSE);
                if (baseResponse != null && baseResponse.isSuccess()) {
                    // Signals success globally and refreshes the unread message count.
                    LiveDataStores.resultStore.setAll(Boolean.TRUE);
                    App.instance.loadUnreadMessageCount(false);
                    return;
                }
                return;
            }
        }
    }
}
