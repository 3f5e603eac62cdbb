package com.elvelin.framework.moments.contract;

import com.elvelin.framework.base.BasePresenter;
import com.elvelin.framework.base.BaseView;

/**
 * Pairs the view and presenter interfaces for the friend profile screen; neither adds members
 * beyond its base.
 */
public class FriendProfileContract {
    public interface View extends BaseView<Presenter> {
    }

    public interface Presenter extends BasePresenter {
    }
}
