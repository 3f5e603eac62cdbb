package com.selberix.asdsellerapk.user.reward_account;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The seller's reward accounts (Alipay, WeChat) as the account screens list them.
 */
public class GuideAccountResponse extends BaseResponse {
    public GuideAccountData Data;

    public static class GuideAccountData implements Serializable {
        public List<GuideAccountEntity> acount;
    }

    public static class GuideAccountEntity implements Serializable {
        public long Id;
        /** 1 Alipay, 2 WeChat. */
        public int type;
        /** The account's number or name at its provider. */
        public String keyid;

        public boolean isAliPay() {
            return type == 1;
        }
    }
}
