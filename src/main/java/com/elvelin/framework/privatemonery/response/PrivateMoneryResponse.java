/*
 * A BaseResponse whose Data holds a balance and virtual_amount, begin and now dates kept as
 * strings, and a rules text. It also holds the integers isRob, valid_num and valid_time, and
 * log_list, a list of PrivateMoneyLogEntity lines.
 */
package com.elvelin.framework.privatemonery.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.privatemonery.entity.PrivateMoneyLogEntity;
import java.io.Serializable;
import java.util.List;

public class PrivateMoneryResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String balance;
        public String begin_date;
        public int isRob;
        public String now_date;
        public String rules;
        public int valid_num;
        public int valid_time;
        public double virtual_amount;
        public List<PrivateMoneyLogEntity> log_list;
    }
}
