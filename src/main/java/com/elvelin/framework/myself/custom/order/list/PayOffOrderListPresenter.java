/*
 * getOrderList turns a 1-based page into an offset and picks the loading code. It sends a
 * PayoffOrderReq through the repository and gives the view the returned list together with its
 * page. cancelOrder and removeOrder differ only in their request object. Both go through send,
 * whose flag picks which view callback reports success. Every request goes to REWARD_TASK_PATH at
 * API_BASE_URL, and failures show the server message by way of ToastUtils.
 */
package com.elvelin.framework.myself.custom.order.list;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.myself.custom.order.PayoffOrderEntity;
import com.elvelin.framework.myself.custom.order.PayoffOrderRes;
import com.elvelin.framework.repository.Repository;
import com.elvelin.framework.repository.bean.request.OrderCancletReq;
import com.elvelin.framework.repository.bean.request.OrderRemoveReq;
import com.elvelin.framework.repository.bean.request.PayoffOrderReq;
import com.elvelin.framework.util.ToastUtils;

/**
 * Loads the seller's payoff orders of a state a page at a time (getAerOrderInfo), cancels an
 * unpaid one (cancelorder_info) and removes a closed one (del_order).
 */
public class PayOffOrderListPresenter implements PayOffOrderListContract.Presenter {
    private final PayOffOrderListContract.View view;
    private final Repository repository;

    public PayOffOrderListPresenter(PayOffOrderListContract.View view, Repository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void getOrderList(String sellerId, final int state, final int page, int pageSize) {
        // Page 1 uses code 0, the full loading indicator. Page 2 and later use LOAD_MORE, which is
        // 3. The same value is captured for stopLoading, so the right indicator is cleared.
        final int loading = page > 1 ? PayOffOrderListContract.View.LOAD_MORE : 0;
        view.showLoading(loading);
        // The offset is (page - 1) * pageSize. Page 1 with size 10 gives offset 0, and page 3
        // gives 20. Pages therefore count from 1.
        repository.request(new PayoffOrderReq(sellerId, state, (page - 1) * pageSize, pageSize), ApiConstants.REWARD_TASK_PATH,
                ApiConstants.API_BASE_URL, PayoffOrderRes.class, new Repository.Callback<PayoffOrderRes>() {
                    @Override
                    public void onResult(PayoffOrderRes response) {
                        view.stopLoading(loading);
                        if (response != null && response.isSuccess()) {
                            // Data goes to the view as it is, even when null. The view must handle
                            // a null list, and it gets the page that list belongs to.
                            view.updateList(response.Data, page);
                        } else {
                            // The argument is the server message, or null when no response arrived
                            // at all.
                            ToastUtils.showOrRequestError(response == null ? null : response.Message);
                        }
                    }
                });
    }

    @Override
    public void cancelOrder(String sellerId, final PayoffOrderEntity entity) {
        // Only order_no is taken from the entity; the same entity object is handed back to the
        // view on success.
        send(new OrderCancletReq(sellerId, 0, entity.order_no), entity, true);
    }

    @Override
    public void removeOrder(String sellerId, final PayoffOrderEntity entity) {
        send(new OrderRemoveReq(sellerId, 0, entity.order_no), entity, false);
    }

    /**
     * The request is sent as a plain Object, so any request bean works. The captured cancel flag
     * decides between onCancleSuccess and onRemoveSuccess, and the entity lets the view act on
     * that exact order.
     */
    private void send(Object request, final PayoffOrderEntity entity, final boolean cancel) {
        view.showLoading(0);
        repository.request(request, ApiConstants.REWARD_TASK_PATH, ApiConstants.API_BASE_URL, StringResponse.class,
                new Repository.Callback<StringResponse>() {
                    @Override
                    public void onResult(StringResponse response) {
                        view.stopLoading(0);
                        // Success requires both a non-null response and isSuccess. Anything else
                        // falls to the toast, and no view callback fires.
                        if (response != null && response.isSuccess()) {
                            if (cancel) {
                                view.onCancleSuccess(entity);
                            } else {
                                view.onRemoveSuccess(entity);
                            }
                        } else {
                            ToastUtils.showOrRequestError(response == null ? null : response.Message);
                        }
                    }
                });
    }
}
