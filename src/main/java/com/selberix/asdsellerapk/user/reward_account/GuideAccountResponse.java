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
        /** 2 Alipay, 3 WeChat (as the backend sends it and elvelin's account screen reads it). */
        public int Type;
        /** The account's number or name at its provider. */
        public String keyid;

        public boolean isAliPay() {
            return Type == 2;
        }
    }
}
