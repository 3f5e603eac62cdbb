package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;
import java.util.List;

public class SpecShowEntity implements Serializable {
    public List<Object> spec;
}
