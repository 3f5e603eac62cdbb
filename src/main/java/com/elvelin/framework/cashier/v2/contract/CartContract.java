package com.elvelin.framework.cashier.v2.contract;

import com.elvelin.framework.base.BasePresenter;
import com.elvelin.framework.base.BaseView;

/**
 * The cart's screen and the presenter it may be handed.
 */
public interface CartContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
