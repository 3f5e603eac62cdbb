package com.elvelin.framework.web.action;

import com.elvelin.framework.base.BasePresenter;
import com.elvelin.framework.base.BaseView;
import com.elvelin.framework.repository.bean.response.SubmitTaobaoOrderNoResponse;

/**
 * The view and presenter contract for submitting an order number from the rebate dialog.
 */
public class InputRebateOrderNoContract {

    interface View extends BaseView<Presenter> {

        void onSubmitResult(SubmitTaobaoOrderNoResponse response);

        void showMsg(String msg);
    }

    interface Presenter extends BasePresenter {

        void submitTaoBaoOrderNo(String orderNo);
    }
}
