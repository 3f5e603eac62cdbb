/*
 * Carries a list of ImgEntity pictures in img_str; each holds a path or URL and its size.
 */
package com.elvelin.framework.bountytask.response;

import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class LaunchImageResponse extends BaseResponse implements Serializable {
    public List<ImgEntity> img_str;
}
