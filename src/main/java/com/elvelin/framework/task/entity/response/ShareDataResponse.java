/*
 * Reply whose Data is a single ShareData object with the share texts and link.
 */
package com.elvelin.framework.task.entity.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.task.entity.ShareData;
import java.io.Serializable;

public class ShareDataResponse extends BaseResponse implements Serializable {
    public ShareData Data;
}
