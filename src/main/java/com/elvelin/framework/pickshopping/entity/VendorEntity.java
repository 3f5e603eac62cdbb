package com.elvelin.framework.pickshopping.entity;

import java.io.Serializable;

public class VendorEntity implements Serializable {
    // TODO method setLogo [1]
    // TODO method setName [1]
}
