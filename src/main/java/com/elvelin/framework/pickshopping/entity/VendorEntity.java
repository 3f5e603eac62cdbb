package com.elvelin.framework.pickshopping.entity;

import java.io.Serializable;

public class VendorEntity implements Serializable {
}
