/*
 * An answer whose Data lists name and amount pairs, where each amount is held as a String and not
 * as a number.
 */
package com.elvelin.framework.income.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class NewBuTieResponse extends BaseResponse implements Serializable {
    public List<DataEntity> Data;

    public static class DataEntity implements Serializable {
        public String name;
        public String amount;
    }
}
