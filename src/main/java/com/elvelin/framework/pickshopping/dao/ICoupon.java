package com.elvelin.framework.pickshopping.dao;

import java.io.Serializable;

public class ICoupon implements Serializable {
}
