package com.elvelin.framework.privatemonery.entity;

import java.io.Serializable;

public class GoldInfo implements Serializable {
    public long duration;
    public double startTime;
    public double x;
    public String y;
}
