package com.elvelin.framework.bountytask.contract;

import com.elvelin.framework.base.BasePresenter;
import com.elvelin.framework.base.BaseView;

/**
 * Contract that pairs the view and presenter of the V2 bounty submit screen; both interfaces add
 * nothing to their base types yet.
 */
public class BountySubmitV2Contract {
    public interface View extends BaseView<BountySubmitV2Contract.Presenter> {

    }

    public interface Presenter extends BasePresenter {

    }
}
