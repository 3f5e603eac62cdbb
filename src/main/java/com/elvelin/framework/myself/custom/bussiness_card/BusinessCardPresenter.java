/*
 * Presenter for the card screen. It registers itself with the view when constructed and offers two
 * independent requests to the reward task path. Each request is wrapped in showLoading and
 * stopLoading with its own tag so the view can tell them apart. On success, card data is wrapped
 * in BussinessCard and share info is passed on as received; on a null or failed reply a toast
 * shows the reply's message. Nothing is cached, so each call requests again.
 */
package com.elvelin.framework.myself.custom.bussiness_card;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.repository.Repository;
import com.elvelin.framework.repository.bean.request.GetBussinessCardReq;
import com.elvelin.framework.repository.bean.response.GetBussinessCardRes;
import com.elvelin.framework.repository.bean.response.GetShareInfoRes;
import com.google.gson.JsonObject;
import com.elvelin.framework.util.ToastUtils;

/**
 * Loads the seller's card (AERCardInformation) and what it is shared with (share_yngshop) for the
 * card screen.
 */
public class BusinessCardPresenter implements BusinessCardContract.Presenter {
    private final BusinessCardContract.View view;
    private final Repository repository;

    public BusinessCardPresenter(BusinessCardContract.View view, Repository repository) {
        this.view = view;
        this.repository = repository;
        // Handing the presenter to the view here means constructing it is enough to connect the
        // two.
        view.setPresenter(this);
    }

    @Override
    public void getData(String sellerId) {
        view.showLoading(BusinessCardContract.View.GET_BUSSINESS_CARD);
        repository.request(new GetBussinessCardReq(sellerId), ApiConstants.REWARD_TASK_PATH, ApiConstants.API_BASE_URL,
                GetBussinessCardRes.class, new Repository.Callback<GetBussinessCardRes>() {
                    @Override
                    public void onResult(GetBussinessCardRes response) {
                        // Loading stops before the reply is checked, so the indicator ends on
                        // failure too.
                        view.stopLoading(BusinessCardContract.View.GET_BUSSINESS_CARD);
                        if (response != null && response.isSuccess()) {
                            view.onGotBussinessCardData(new BussinessCard(response.Data));
                        } else {
                            // For a null reply, null is passed as the message to ToastUtils.
                            ToastUtils.showOrRequestError(response == null ? null : response.Message);
                        }
                    }
                });
    }

    @Override
    public void getShareInfo(String sellerId) {
        // Unlike the card request, which uses a request bean, the share request is built as a raw
        // JSON object holding the action name and the seller id.
        JsonObject request = new JsonObject();
        request.addProperty("RewardTaskAction", "share_yngshop");
        request.addProperty("seller_id", sellerId);
        view.showLoading(BusinessCardContract.View.GET_SHARE_INFO);
        repository.request(request, ApiConstants.REWARD_TASK_PATH, ApiConstants.API_BASE_URL,
                GetShareInfoRes.class, new Repository.Callback<GetShareInfoRes>() {
                    @Override
                    public void onResult(GetShareInfoRes response) {
                        // As with the card request, loading stops before the reply is checked,
                        // whatever the outcome.
                        view.stopLoading(BusinessCardContract.View.GET_SHARE_INFO);
                        if (response != null && response.isSuccess()) {
                            view.onGotShareInfo(response.Data);
                        } else {
                            ToastUtils.showOrRequestError(response == null ? null : response.Message);
                        }
                    }
                });
    }
}
