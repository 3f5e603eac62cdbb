/*
 * Answer whose Data is a single PayInfoEntity holding the payment's charge settings.
 */
package com.elvelin.framework.goldticket.activity.response;

import com.elvelin.framework.goldticket.activity.entity.PayInfoEntity;
import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;

public class PayInfoResponse extends BaseResponse implements Serializable {
    public PayInfoEntity Data;
}
