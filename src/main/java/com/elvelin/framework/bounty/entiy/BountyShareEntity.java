package com.elvelin.framework.bounty.entiy;

/** A step of a wealth task (get_wealth_detail_task) as the share task lists it: the novice task's step. */
public class BountyShareEntity extends BountyNewEntity {
}
