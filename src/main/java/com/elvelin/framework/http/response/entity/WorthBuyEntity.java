package com.elvelin.framework.http.response.entity;

import java.io.Serializable;
import java.util.List;

/** A row of images on the home page: its type names the layout (fragment_main_<type>) whose slots show DATA. */
public class WorthBuyEntity implements Serializable {
    public String type;
    public List<MainPageEntity> DATA;
}
