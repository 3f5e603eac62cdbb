package com.elvelin.framework.common.mvp_empty;

import com.elvelin.framework.repository.Repository;

/**
 * The presenter of the empty MVP screen: it only joins its view.
 */
public class MVPEmptyPresenter implements MVPEmptyContract.Presenter {
    private final MVPEmptyContract.View view;
    private final Repository repository;

    public MVPEmptyPresenter(MVPEmptyContract.View view, Repository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }
}
