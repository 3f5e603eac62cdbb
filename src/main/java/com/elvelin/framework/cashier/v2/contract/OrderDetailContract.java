package com.elvelin.framework.cashier.v2.contract;

import com.elvelin.framework.base.BasePresenter;
import com.elvelin.framework.base.BaseView;

/**
 * A sale order's detail screen and the presenter it may be handed.
 */
public interface OrderDetailContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
