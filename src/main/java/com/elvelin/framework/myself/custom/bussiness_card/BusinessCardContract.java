package com.elvelin.framework.myself.custom.bussiness_card;

import com.elvelin.framework.base.BasePresenter;
import com.elvelin.framework.base.BaseView;
import com.elvelin.framework.repository.bean.response.GetShareInfoRes;

/**
 * Groups the presenter and view interfaces of the business card screen; the View constants serve
 * as request codes for loading and activity results.
 */
public class BusinessCardContract {

    interface Presenter extends BasePresenter {
        void getData(String sellerId);

        void getShareInfo(String sellerId);
    }

    /**
     * The int constants are passed to showLoading/stopLoading and startActivityForResult, so each
     * must stay distinct.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 获取名片
         */
        int GET_BUSSINESS_CARD = 0x01;
        /**
         * 获取分享数据
         */
        int GET_SHARE_INFO = 0x02;
        /**
         * 生成分享图片
         */
        int GENERTATE_CARD = 0x03;
        /**
         * 编辑
         */
        int EDIT = 0x04;

        void onGotBussinessCardData(BussinessCard bussinessCard);
        void onGotShareInfo(GetShareInfoRes.Data data);

    }

}
