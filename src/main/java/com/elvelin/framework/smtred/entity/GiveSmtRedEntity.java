package com.elvelin.framework.smtred.entity;

import java.io.Serializable;

/** One receiver of a red packet the seller gave: who took it, when and how much. */
public class GiveSmtRedEntity implements Serializable {
    public String logo;
    public String mobile;
    public String time;
    public String amount;
    public String is_new;
}
