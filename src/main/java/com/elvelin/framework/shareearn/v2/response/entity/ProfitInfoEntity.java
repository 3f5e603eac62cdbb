package com.elvelin.framework.shareearn.v2.response.entity;

import java.io.Serializable;

/** The seller's share-earn profit: the total and that of the day, the month and the year. */
public class ProfitInfoEntity implements Serializable {
    public double profit;
    public ProfitEntity dayProfit;
    public ProfitEntity monthProfit;
    public ProfitEntity yearProfit;
}
