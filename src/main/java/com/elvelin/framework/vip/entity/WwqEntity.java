package com.elvelin.framework.vip.entity;

import java.io.Serializable;
import java.util.List;

public class WwqEntity implements Serializable {
    public List<ImgEntity> IMG_LIST;
    public String TEXT_DESCRIPTION;
}
