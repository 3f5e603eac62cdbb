/*
 * A serializable record of a duration, a start time and an x, y position.
 */
package com.elvelin.framework.privatemonery.entity;

import java.io.Serializable;

public class GoldInfo implements Serializable {
    public long duration;
    public long startTime;
    public int x;
    public int y;
}
