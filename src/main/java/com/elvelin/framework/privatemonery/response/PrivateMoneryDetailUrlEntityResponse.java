/*
 * A BaseResponse whose Data holds four amounts kept as strings (cumulative, frozen, usable and
 * used) and urlist. That is a list of UrlEntity, each carrying a single vUrl string.
 */
package com.elvelin.framework.privatemonery.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class PrivateMoneryDetailUrlEntityResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String cumulativeVirtual;
        public String frozenVirtual;
        public List<UrlEntity> urlist;
        public String usableVirtual;
        public String usedVirtual;
    }

    public static class UrlEntity implements Serializable {
        public String vUrl;
    }
}
