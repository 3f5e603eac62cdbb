/*
 * Carries the participant list of a bounty task in Data, one entry per participant user.
 */
package com.elvelin.framework.bountytask.response;

import com.elvelin.framework.bountytask.entity.BountyPartUserEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class BountyPartUserResponse extends BaseResponse implements Serializable {
    public List<BountyPartUserEntity> Data;
}
