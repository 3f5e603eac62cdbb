/*
 * A moments reply with one like in Data, beside BaseResponse's status fields.
 */
package com.elvelin.framework.moments.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.moments.entity.LikeEntity;

import java.io.Serializable;

public class LikeResponse extends BaseResponse implements Serializable {
    public LikeEntity Data;
}
