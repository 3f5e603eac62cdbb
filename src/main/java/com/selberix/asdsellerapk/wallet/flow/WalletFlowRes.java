package com.selberix.asdsellerapk.wallet.flow;

import com.selberix.asdsellerapk.network.BaseResponse;

import app.seller.core.wallet.flow.WalletFlowMonth;

import java.util.List;

public class WalletFlowRes extends BaseResponse {

    /**
     * Month groups of the flow. The mock may leave this null on success.
     */
    public List<WalletFlowMonth> Data;
}
