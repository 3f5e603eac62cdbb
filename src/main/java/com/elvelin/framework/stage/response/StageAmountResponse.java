/*
 * Reply whose Data is one StageAmountEntity object directly, not a list.
 */
package com.elvelin.framework.stage.response;

import com.elvelin.framework.stage.entity.StageAmountEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class StageAmountResponse extends BaseResponse implements Serializable {
    public StageAmountEntity Data;
}
