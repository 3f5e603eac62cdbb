package com.elvelin.framework.common.mvp_empty;

import com.elvelin.framework.base.BasePresenter;
import com.elvelin.framework.base.BaseView;

/**
 * Pairs the presenter and view interfaces for this screen; both are empty, so only the base
 * contracts apply.
 */
public class MVPEmptyContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

    }
}
