/*
 * A BaseResponse whose Data payload is a single StageEntity, not a list.
 */
package com.elvelin.framework.pay.response;

import com.elvelin.framework.stage.entity.StageEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class PayChannelXiangHuaResponse extends BaseResponse implements Serializable {
    public StageEntity Data;
}
