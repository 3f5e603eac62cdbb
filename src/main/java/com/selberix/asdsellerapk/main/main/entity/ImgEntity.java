package com.selberix.asdsellerapk.main.main.entity;

import java.io.Serializable;

/**
 * Serializable so it can travel inside a Bundle or Intent with the task that holds it.
 */
public class ImgEntity implements Serializable {

    public String img_url;
    public boolean check;
    public String create_time;

    //本地照片的地址
    public String imgPath;
    public int w;
    public int h;
    public String imgstr;
    public String imgname;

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
