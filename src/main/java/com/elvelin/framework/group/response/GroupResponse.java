/*
 * Answer for the groupon home. Data carries four lists: F1Entity types, F2Entity items of the kind
 * BannerAdapter pages through, F3Entity groupon offers and F4Entity goods. Every section here is a
 * list, unlike in DetailResponse.
 */
package com.elvelin.framework.group.response;

import com.elvelin.framework.group.entity.DetailF2Entity;
import com.elvelin.framework.group.entity.F1Entity;

import com.elvelin.framework.group.entity.F2Entity;
import com.elvelin.framework.group.entity.F3Entity;
import com.elvelin.framework.group.entity.F4Entity;
import com.elvelin.framework.http.response.entity.MainPageEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class GroupResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public List<F1Entity> F1;
        public List<F2Entity> F2;
        public List<F3Entity> F3;
        public List<F4Entity> F4;
    }
}
