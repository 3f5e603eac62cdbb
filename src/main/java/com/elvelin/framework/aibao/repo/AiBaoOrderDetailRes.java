/*
 * The backend reply for one order's detail: the base response fields plus the order in Data.
 */
package com.elvelin.framework.aibao.repo;


import com.elvelin.framework.vip.entity.WwqEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class AiBaoOrderDetailRes extends BaseResponse implements Serializable {
    public AiBaoResOrder Data;
}
