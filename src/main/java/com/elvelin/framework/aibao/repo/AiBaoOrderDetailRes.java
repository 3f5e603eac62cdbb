package com.elvelin.framework.aibao.repo;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class AiBaoOrderDetailRes extends BaseResponse implements Serializable {
    public WwqEntity Data;
}
