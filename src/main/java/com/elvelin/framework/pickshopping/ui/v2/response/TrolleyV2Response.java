package com.elvelin.framework.pickshopping.ui.v2.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;

import java.io.Serializable;
import java.util.List;

/** The cart (getcart_prostage_info) or a groupon purchase: the goods by vendor, as the order form takes them ("list"). */
public class TrolleyV2Response extends BaseResponse implements Serializable {
    public List<TrolleyV2Entity> Data;
}
