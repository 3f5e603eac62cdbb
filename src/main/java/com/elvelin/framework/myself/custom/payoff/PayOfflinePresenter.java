package com.elvelin.framework.myself.custom.payoff;

import com.elvelin.framework.repository.Repository;

/**
 * The presenter of the offline payment screen: the screen shows the payee's code as it is, so the
 * presenter only joins its view.
 */
public class PayOfflinePresenter implements PayOfflineContract.Presenter {
    private final PayOfflineContract.View view;
    private final Repository repository;

    public PayOfflinePresenter(PayOfflineContract.View view, Repository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }
}
