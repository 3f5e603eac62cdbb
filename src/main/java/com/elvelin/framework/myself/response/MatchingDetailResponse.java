/*
 * Wraps a response whose Data is a list of MatchingDetailEntity records, on top of BaseResponse's
 * success check and Message.
 */
package com.elvelin.framework.myself.response;

import com.elvelin.framework.myself.guide.entry.WeixinPublicEntity;

import com.elvelin.framework.myself.guide.entry.MatchingDetailEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class MatchingDetailResponse extends BaseResponse implements Serializable {
    public List<MatchingDetailEntity> Data;
}
