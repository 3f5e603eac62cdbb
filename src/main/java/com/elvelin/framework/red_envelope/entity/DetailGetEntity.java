package com.elvelin.framework.red_envelope.entity;

/** A customer who took an envelope of a round: picture, name, when, its value and whether opened ("0": not yet). */
public class DetailGetEntity {
    public String img;
    public String name;
    public String time;
    public int value;
    public String open;
}
