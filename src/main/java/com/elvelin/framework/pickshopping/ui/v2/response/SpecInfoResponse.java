/*
 * A BaseResponse carrying a SpecInfoEntity in Data: the good's image, its products and the show
 * text.
 */
package com.elvelin.framework.pickshopping.ui.v2.response;

import com.elvelin.framework.pickshopping.ui.v2.entity.SpecInfoEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class SpecInfoResponse extends BaseResponse implements Serializable {
    public SpecInfoEntity Data;
}
