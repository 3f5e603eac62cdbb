package com.selberix.asdsellerapk.store.detail;

import app.task.BaseRequest;

/**
 * Fetches one store's detail from the StoreMain action.
 */
public final class StoreDetailRequest extends BaseRequest {
    public StoreDetailRequest(String storeId) {
        super("https://api.seller.example/StoreService.asmx",
              "StoreMain", new StoreDetailReq.Param(storeId),
              StoreDetailReq.Param.class,
              StoreDetailRes.class);
    }

}
