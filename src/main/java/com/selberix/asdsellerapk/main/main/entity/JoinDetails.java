package com.selberix.asdsellerapk.main.main.entity;

import java.io.Serializable;

/**
 * Serializable because it sits inside RewardTaskEntity, which must serialize whole.
 */
public class JoinDetails implements Serializable {
    public String logo;
}
