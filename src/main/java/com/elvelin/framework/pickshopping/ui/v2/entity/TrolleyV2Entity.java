package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;
import java.util.List;

public class TrolleyV2Entity implements Serializable {
    public PostageInfoEntity PostageInfo;
    public List<ProductCartInfoEntity> ProductCartInfo;

    public static class PostageInfoEntity implements Serializable {
        public String postage_desc;
        public String vendor_id;
        public String vendor_logo;
        public String vendor_name;
    }
}
