/*
 * One gold stamp with its amount, begin and end dates, button text, state and checked flag. It is
 * also a whole response, so Data may carry the stamp counts, a list of further stamps and the
 * illus text.
 */
package com.elvelin.framework.goldticket.activity.entity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class GoldStampEntity extends BaseResponse implements Serializable {
    public DataEntity Data;
    public double amount;
    public String beginDt;
    public String btn_txt;
    public boolean checked;
    public String endDt;
    public Integer goldSpId;
    public int state;
    public String totalamount;

    public static class DataEntity implements Serializable {
        public GoldStampTypeNumEntity goldStampTypeNum;
        public List<GoldStampEntity> goldstamps;
        public String illus;
    }
}
