package com.elvelin.framework.bountytask.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class SellerTaskDetailResponse extends BaseResponse implements Serializable {
    public List<GetProvidePriceAgentableClientRes.Client> Data;
}
