package com.selberix.asdsellerapk.wallet.flow;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.seller.core.api.ApiConfig;
import app.seller.core.request.BaseReq;
import app.seller.core.wallet.flow.WalletFlowMonth;

import java.util.ArrayList;

public class WalletFlowReq extends BaseReq<WalletFlowReq.Param, WalletFlowRes> {

    public WalletFlowReq(int type, String year_month) {
        super(ApiConfig.REWARD_SERVER, ApiConfig.REWARD_PATH, new Param(type, year_month), Param.class, WalletFlowRes.class);
    }

    @Override
    public WalletFlowRes mockResponse(Param postEntity) {

        WalletFlowRes walletFlowRes = new WalletFlowRes();
        walletFlowRes.Code = BaseResponse.CODE_SUCCESS;

        // For the "2022年4月" request the mock returns success with a null Data, so callers must
        // handle a missing list.
        if ("2022年4月".equals(postEntity.year_month)) {
            return walletFlowRes;
        }

        // Otherwise the mock returns two months, "2022年5月" and "2022年4月", each holding two entries
        // and a total of "1000".
        walletFlowRes.Data = new ArrayList<>();

        WalletFlowMonth item1 = new WalletFlowMonth();
        item1.month = "2022年5月";
        item1.total = "1000";

        item1.entries = new ArrayList<>();
        WalletFlowMonth.Entry deal1 = new WalletFlowMonth.Entry();
        deal1.type = "提报";
        deal1.title = "商品商品商品商品";
        deal1.amount = "123";
        // Entry time holds the day of the month followed by the clock time, as in "10 10:11:12".
        deal1.time = "10 10:11:12";

        item1.entries.add(deal1);

        deal1 = new WalletFlowMonth.Entry();
        deal1.type = "奖金";
        deal1.title = "奖金奖金奖金奖金";
        deal1.amount = "312";
        deal1.time = "11 10:11:12";

        item1.entries.add(deal1);

        walletFlowRes.Data.add(item1);


        item1 = new WalletFlowMonth();
        item1.month = "2022年4月";
        item1.total = "1000";

        item1.entries = new ArrayList<>();
        deal1 = new WalletFlowMonth.Entry();
        deal1.type = "提报";
        deal1.title = "商品商品商品商品";
        deal1.amount = "123";
        deal1.time = "10 10:11:12";

        item1.entries.add(deal1);

        deal1 = new WalletFlowMonth.Entry();
        deal1.type = "奖金";
        deal1.title = "奖金奖金奖金奖金";
        deal1.amount = "312";
        deal1.time = "11 10:11:12";

        item1.entries.add(deal1);

        walletFlowRes.Data.add(item1);
        return walletFlowRes;
    }


    public static class Param extends SellerIdParam {
        /**
         * Fixed action name sent with every request; only year_month varies between requests.
         */
        public String RewardTaskAction = "get_bonus_bill_wbk";

        public String year_month;

        /**
         * The type argument is accepted but never stored, so it does not reach the request body.
         */
        public Param(int type, String year_month) {
            this.year_month = year_month;
        }

    }
}
