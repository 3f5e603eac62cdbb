package com.elvelin.framework.bountytask.presenter;

import com.elvelin.framework.bountytask.contract.BountySubmitV2Contract;
import com.elvelin.framework.repository.Repository;

/**
 * The presenter of the bounty submit screens: it only joins its view (the fragments send their
 * submission themselves).
 */
public class BountySubmitPresenter implements BountySubmitV2Contract.Presenter {
    private final BountySubmitV2Contract.View view;
    private final Repository repository;

    public BountySubmitPresenter(BountySubmitV2Contract.View view, Repository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }
}
