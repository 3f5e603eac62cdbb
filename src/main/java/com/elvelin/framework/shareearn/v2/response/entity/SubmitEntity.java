package com.elvelin.framework.shareearn.v2.response.entity;

import java.io.Serializable;

/** The answer to a share-earn application: the message shown and the WeChat account to follow. */
public class SubmitEntity implements Serializable {
    public String msg;
    public String wechat;
}
