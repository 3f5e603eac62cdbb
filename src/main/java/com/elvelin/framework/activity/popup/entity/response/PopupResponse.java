/*
 * Answer listing the windows to show, each with its type, id and entries, besides the base
 * response fields.
 */
package com.elvelin.framework.activity.popup.entity.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.activity.popup.entity.PopupTypeEntity;
import java.io.Serializable;
import java.util.List;

public class PopupResponse extends BaseResponse implements Serializable {
    public List<PopupTypeEntity> Data;
}
