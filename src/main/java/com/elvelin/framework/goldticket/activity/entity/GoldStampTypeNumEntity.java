package com.elvelin.framework.goldticket.activity.entity;

import java.io.Serializable;

public class GoldStampTypeNumEntity implements Serializable {
    public String BindGoldStamps;
    public String FrozenGoldStamps;
    public String InvaildGoldStamps;
}
