package com.elvelin.framework.shareearn.entity;

import java.io.Serializable;

/** The share-earn profit of one day (dates: the day, as the profit of a day is asked for). */
public class ProfitRecordEntity implements Serializable {
    public String dates;
    public double profit;
}
