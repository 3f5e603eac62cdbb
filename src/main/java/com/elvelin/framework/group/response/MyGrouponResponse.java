/*
 * Answer whose Data is the seller's groupons, the GrouponEntity rows GroupAdapter binds.
 */
package com.elvelin.framework.group.response;

import com.elvelin.framework.group.entity.GrouponEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class MyGrouponResponse extends BaseResponse implements Serializable {
    public List<GrouponEntity> Data;
}
