/*
 * Answer listing gold stamps. Data has the same shape as GoldStampEntity.DataEntity: the per-state
 * counts, the stamps themselves and the illus text. goldSpId sits beside Data at the top level.
 */
package com.elvelin.framework.goldticket.activity.response;

import com.elvelin.framework.goldticket.activity.entity.GoldStampEntity;
import com.elvelin.framework.goldticket.activity.entity.GoldStampTypeNumEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class GoldTicketResponse extends BaseResponse implements Serializable {
    public DataEntity Data;
    public Integer goldSpId;

    public static class DataEntity implements Serializable {
        public GoldStampTypeNumEntity goldStampTypeNum;
        public List<GoldStampEntity> goldstamps;
        public String illus;
    }
}
