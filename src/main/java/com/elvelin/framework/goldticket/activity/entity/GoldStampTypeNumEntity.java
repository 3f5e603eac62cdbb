/*
 * Counts of gold stamps under three headings: bound, frozen and InvaildGoldStamps.
 */
package com.elvelin.framework.goldticket.activity.entity;

import java.io.Serializable;

public class GoldStampTypeNumEntity implements Serializable {
    public int BindGoldStamps;
    public int FrozenGoldStamps;
    public int InvaildGoldStamps;
}
