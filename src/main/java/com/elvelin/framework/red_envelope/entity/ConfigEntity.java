package com.elvelin.framework.red_envelope.entity;

import java.io.Serializable;

/**
 * One face value of a red envelope round: value yuan each, totalAmount envelopes put in, amount of
 * them still there; count is what the seller picks in the config list.
 */
public class ConfigEntity implements Serializable {
    public int value;
    public int amount;
    public int totalAmount;
    public int count;
}
