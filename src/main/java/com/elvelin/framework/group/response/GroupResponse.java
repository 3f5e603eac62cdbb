package com.elvelin.framework.group.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class GroupResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public F4Entity F1;
        public List<F2Entity> F2;
        public List<F3Entity> F3;
        public List<MainPageEntity> F4;
    }
}
