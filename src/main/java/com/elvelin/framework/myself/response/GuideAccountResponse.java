/*
 * Wraps a response whose Data holds a GuideAccountEntity list under acount. Alongside it are the
 * int flags is_attention and wx and the string zftype.
 */
package com.elvelin.framework.myself.response;

import com.elvelin.framework.myself.guide.entry.GuideAccountEntity;
import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class GuideAccountResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public List<GuideAccountEntity> acount;
        public int is_attention;
        public int wx;
        public String zftype;
    }
}
