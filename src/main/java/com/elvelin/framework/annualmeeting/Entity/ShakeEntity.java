package com.elvelin.framework.annualmeeting.Entity;

import java.io.Serializable;

/**
 * What a rob at the annual meeting won: RewardType 0 is nothing, above 0 a prize with its message;
 * the shake screen stamps the meeting and the time on a prize before it saves it.
 */
public class ShakeEntity implements Serializable {
    public int RewardType;
    public String msg;
    public int meeting_id;
    public String time;
}
