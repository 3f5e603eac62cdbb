package com.elvelin.framework.co_user.agent_for_client.other.client_account_balance;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A client's account with each organisation it buys from: opening balance, sales, returns,
 * payments, refunds, discounts and closing balance (amounts as text).
 */
public class ClientAccountBalanceInfoRes extends BaseResponse {
    public List<Item> Data;

    public static class Item implements Serializable {
        public String organName;
        public String clientName;
        public String qcBalance;
        public String salesMoney;
        public String returnMoney;
        public String skMoney;
        public String tkBalance;
        public String zrBalance;
        public String qmBalance;
    }
}
