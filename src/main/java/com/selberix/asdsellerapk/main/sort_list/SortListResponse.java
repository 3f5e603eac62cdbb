package com.selberix.asdsellerapk.main.sort_list;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Data is a list of SPUs, each carrying its own task list.
 */
public class SortListResponse extends BaseResponse {

    public List<com.selberix.asdsellerapk.main.sort_list.SortListResponse.SpuEntity> Data;

    /**
     * tasklist may be null or empty; SpuClickListener ignores those clicks.
     */
    public static class SpuEntity  implements Serializable{

        public String spuid;
        public String spuname;
        public String imgurl;
        public List<com.selberix.asdsellerapk.main.sort_list.SortListResponse.TaskEntity> tasklist;

    }

    public static class TaskEntity implements Serializable {

        public long id;
        public String title;

    }
}
