package com.elvelin.framework.pickshopping.entity;

import java.io.Serializable;

public class GoodsArrayEntity implements Serializable {
    // TODO method setGoodsno [1]
    // TODO method setName [1]
    // TODO method setValue [1]
}
