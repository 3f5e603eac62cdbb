package com.elvelin.framework.custom.entity;

import java.io.Serializable;

/** One kind of customer event (type: its event codes, e.g. "TE47,TE48") and how often it happened. */
public class StatisticsEntity implements Serializable {
    public String type;
    public String name;
    public int count;
}
