/*
 * Parses a list of BountyNewEntity from Data, alongside BaseResponse's success status and Message.
 */
package com.elvelin.framework.bounty.response;

import com.elvelin.framework.bounty.entiy.BountyNewEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class MyBountyNewEntityResponse extends BaseResponse implements Serializable {
    public List<BountyNewEntity> Data;
}
