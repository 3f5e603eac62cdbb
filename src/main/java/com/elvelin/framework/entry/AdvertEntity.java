package com.elvelin.framework.entry;

import java.io.Serializable;

public class AdvertEntity implements Serializable {
    public String content;
    public String description;
    public String link;
    public String model;
    public String name;
    public int type;
}
