package com.elvelin.framework.moments.entity;

import java.io.Serializable;

/** A like of a moment: who gave it. */
public class LikeEntity implements Serializable {
    public long Id;
    public long UserId;
    public String nick_name;
}
