package com.elvelin.framework.bountytask.activity.newtask.entity;

/**
 * The reward task as elvelin's screens name it: the same task the selberix entity holds, with all
 * its fields (and its TaskShare).
 */
public class RewardTaskEntity extends com.selberix.asdsellerapk.main.main.entity.RewardTaskEntity {
}
