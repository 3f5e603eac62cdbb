/*
 * A moments reply with one comment in Data, beside BaseResponse's status fields.
 */
package com.elvelin.framework.moments.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.moments.entity.CommentEntity;

import java.io.Serializable;

public class CommentResponse extends BaseResponse implements Serializable {
    public CommentEntity Data;
}
