package com.elvelin.framework.moments.presenter;

import com.elvelin.framework.moments.contract.FriendProfileContract;
import com.elvelin.framework.repository.Repository;

/** The friend profile shows what its arguments hold; the presenter only joins itself to the view. */
public class FriendProfilePresenter implements FriendProfileContract.Presenter {
    private final FriendProfileContract.View view;
    private final Repository repository;

    public FriendProfilePresenter(FriendProfileContract.View view, Repository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }
}
