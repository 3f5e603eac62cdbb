package app.actions;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import com.selberix.asdsellerapk.message.detail.join_store_review.MessageDetailJoinStoreReviewReq;
import com.selberix.asdsellerapk.message.list.MessageItem;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;

import network.NetworkClient;
import request.RewardTaskRequest;
import base.BaseViewModel;

/**
 * Holds the review entity for one message; loading is true while any request is in flight.
 */
public final class JoinStoreReviewViewModel extends BaseViewModel {
    public final MediatorLiveData resultLiveData = new MediatorLiveData();
    public final boolean fromSeller;
    public final MessageItem messageItem;

    public JoinStoreReviewViewModel(Application application, MessageItem item, boolean fromSeller) {
        super(application);
        this.messageItem = item;
        this.fromSeller = fromSeller;
        // The first load starts as soon as the model is built.
        loadReview();
    }

    public final void loadReview() {
        this.loading.setValue(Boolean.TRUE);
        MessageItem item = this.messageItem;
        // The seller id comes from the sending side when fromSeller is true, else from the
        // receiving side.
        MessageDetailJoinStoreReviewReq.Param param = new MessageDetailJoinStoreReviewReq.Param(item.id, this.fromSeller ? item.from_sellerid : item.to_sellerid);
        NetworkClient.execute(new RewardTaskRequest("https://api.seller.example/StoreService.asmx", "StoreMain", param, MessageDetailJoinStoreReviewReq.Param.class, UserAuthResponse.class), true).bindSource(this.resultLiveData, new AuthResponseObserver(this));
    }
}
