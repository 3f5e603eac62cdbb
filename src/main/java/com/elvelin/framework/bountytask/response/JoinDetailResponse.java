/*
 * Carries JoinDetails entries in the field join_detail, not in a Data field.
 */
package com.elvelin.framework.bountytask.response;

import com.elvelin.framework.http.BaseResponse;
import com.selberix.asdsellerapk.main.main.entity.JoinDetails;

import java.io.Serializable;
import java.util.List;

public class JoinDetailResponse extends BaseResponse implements Serializable {
    public List<JoinDetails> join_detail;
}
