/*
 * Response whose Data is a single WwqEntity with share images, text and coupon goods.
 */
package com.elvelin.framework.vip.response;


import com.elvelin.framework.vip.entity.WwqEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class WwqResponse extends BaseResponse implements Serializable {
    public WwqEntity Data;
}
