package com.elvelin.framework.cashier.v2.contract;

import com.elvelin.framework.base.BaseView;

/**
 * The settlement screen; it shares the cart's presenter.
 */
public interface SettlementContract {

    interface View extends BaseView<CartContract.Presenter> {
    }
}
