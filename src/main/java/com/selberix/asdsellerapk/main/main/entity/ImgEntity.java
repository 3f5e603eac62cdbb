package com.selberix.asdsellerapk.main.main.entity;

import java.io.Serializable;

/**
 * Serializable so it can travel inside a Bundle or Intent with the task that holds it.
 */
public class ImgEntity extends com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity {

    public ImgEntity(){

    }
    public ImgEntity(String img){
        this.imgPath = img;
    }

    /**
     * A path fills only one of imgPath or img_url, so the other stays null and callers must check
     * which is set.
     */
    public ImgEntity(String path, boolean isLocal){
        if(isLocal){
            this.imgPath = path;
        }else {
            this.img_url = path;
        }
    }
}
