package com.elvelin.framework.pickshopping.response;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** The goods categories a search can be filtered by. */
public class ClassifyResponse extends BaseResponse implements Serializable {
    public List<ClassifyEntity> Data;

    public static class ClassifyEntity implements Serializable {
        public int id;
        public String name;
        /** Chosen in the filter; kept when the list is handed back on the next open. */
        public boolean checked;
    }
}
