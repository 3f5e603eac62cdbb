package com.elvelin.framework.myself.custom.order.list;

import com.elvelin.framework.base.BasePresenter;
import com.elvelin.framework.base.BaseView;
import com.elvelin.framework.myself.custom.order.PayoffOrderEntity;

import java.util.List;

/** The payoff order list: pages of one state's orders, and an order cancelled or removed. */
public class PayOffOrderListContract {

    interface Presenter extends BasePresenter {
        void getOrderList(String sellerId, int state, int page, int pageSize);

        void cancelOrder(String sellerId, PayoffOrderEntity entity);

        void removeOrder(String sellerId, PayoffOrderEntity entity);
    }

    interface View extends BaseView<Presenter> {
        /** Loading a page after the first (shown in the list's footer). */
        int LOAD_MORE = 3;

        void updateList(List<PayoffOrderEntity> list, int page);

        void onCancleSuccess(PayoffOrderEntity entity);

        void onRemoveSuccess(PayoffOrderEntity entity);
    }
}
