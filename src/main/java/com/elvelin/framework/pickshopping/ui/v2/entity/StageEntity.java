package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;

/** One instalment plan of an amount: its number of stages, the amount a stage and the whole charge. */
public class StageEntity implements Serializable {
    public int funshareid;
    public int stage_num;
    public double amount;
    public double allcharge;
    public boolean checked;
}
