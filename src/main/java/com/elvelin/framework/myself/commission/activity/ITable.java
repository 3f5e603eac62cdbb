package com.elvelin.framework.myself.commission.activity;

import com.elvelin.framework.myself.commission.entity.CommissionEntity;

/** The screen that holds the commission figures its tables are drawn from. */
public interface ITable {
    CommissionEntity getCommissionData();
}
