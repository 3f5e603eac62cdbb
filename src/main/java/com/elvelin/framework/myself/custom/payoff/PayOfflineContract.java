/*
 * Pairs the offline-payment view and presenter types, which add nothing beyond the base view and
 * presenter contracts.
 */
package com.elvelin.framework.myself.custom.payoff;

import com.elvelin.framework.base.BasePresenter;
import com.elvelin.framework.base.BaseView;

public class PayOfflineContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
