/*
 * Response whose Data carries a title image address, a note text and the list of VipType plans.
 */
package com.elvelin.framework.vip.response;

import com.elvelin.framework.vip.entity.VipType;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class VipTypeResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String TITLE_IMG;
        public String VIP_NOTE;
        public List<VipType> VIP_TYPE;
    }
}
