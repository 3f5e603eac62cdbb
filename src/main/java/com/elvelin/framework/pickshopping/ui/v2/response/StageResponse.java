/*
 * A BaseResponse carrying a StageInfoEntity in Data, which holds the plans and their text.
 */
package com.elvelin.framework.pickshopping.ui.v2.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.pickshopping.ui.v2.entity.StageInfoEntity;

import java.io.Serializable;

public class StageResponse extends BaseResponse implements Serializable {
    public StageInfoEntity Data;
}
