package com.elvelin.framework.entry;

import java.io.Serializable;

public class WeiXinUserEntity implements Serializable {
    // TODO method getCity [0]
    // TODO method getHeadimgurl [0]
    // TODO method getNickname [0]
    // TODO method getOpenid [0]
    // TODO method getProvince [0]
    // TODO method getSex [0]
    // TODO method getUnionid [0]
    // TODO method setCity [1]
    // TODO method setHeadimgurl [1]
    // TODO method setNickname [1]
    // TODO method setOpenid [1]
    // TODO method setProvince [1]
    // TODO method setSex [1]
    // TODO method setUnionid [1]
}
