/*
 * A moments reply with a list of moments in Data, each holding post, pictures, comments and likes.
 */
package com.elvelin.framework.moments.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.moments.entity.MomentsEntity;

import java.io.Serializable;
import java.util.List;

public class MomentsResponse extends BaseResponse implements Serializable {
    public List<MomentsEntity> Data;
}
