/*
 * Holds two image addresses and a list of share entries. Each entry pairs what is shared (url,
 * title, text, logo, shareId) with what is shown (title and description).
 */
package com.elvelin.framework.myself.activity.entiy;

import java.util.List;
import java.io.Serializable;

/**
 * Unlike the replies beside it, this class does not extend BaseResponse, so it carries no status
 * fields.
 */
public class MakeMoneryEnty implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String img_btn;
        public String img_url;
        public List<shareInfos> shareInfos;
    }

    public static class shareInfos implements Serializable {
        public ShareInfo shareInfo;
        public ShowInfo showInfo;

        public static class ShareInfo implements Serializable {
            public String url;
            public String title;
            public String txt;
            public String logo;
            public String shareId;
        }

        public static class ShowInfo implements Serializable {
            public String title;
            public String desc;
        }
    }
}
