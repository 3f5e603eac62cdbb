package com.elvelin.framework.vip.entity;

import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;

import java.io.Serializable;
import java.util.List;

public class WwqEntity implements Serializable {
    public List<ImgEntity> IMG_LIST;
    public String TEXT_DESCRIPTION;
}
