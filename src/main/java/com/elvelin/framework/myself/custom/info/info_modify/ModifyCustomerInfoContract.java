package com.elvelin.framework.myself.custom.info.info_modify;

import com.elvelin.framework.base.BasePresenter;
import com.elvelin.framework.base.BaseView;

/**
 * Pairs the presenter that saves customer profile fields with the view that is told when a save is
 * done.
 */
public class ModifyCustomerInfoContract {

    interface Presenter extends BasePresenter {

        void saveName(String seller_id, String name);

        void savePhone(String seller_id,  String phone);

        void saveSign(String seller_id, String sign);

        void saveWX(String seller_id, String wx);

        void saveEmail(String seller_id, String email);

        void savePortrait(String seller_id, String imgUrl);

    }

    interface View extends BaseView<Presenter> {
        /**
         * Request code shared by the callers that open the modify screens.
         */
        int REQ_CODE_MODIFY_INFO = 1;

        /**
         * Called after a save has succeeded.
         */
        void onSaved();

    }

}
