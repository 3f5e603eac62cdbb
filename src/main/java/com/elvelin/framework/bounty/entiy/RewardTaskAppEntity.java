package com.elvelin.framework.bounty.entiy;

import java.io.Serializable;

/**
 * An app a reward task promotes: its name, version, introduction, how its reward is paid, its
 * picture and its screenshots (imgs, a JSON object whose "img" array names files under imgprefix).
 */
public class RewardTaskAppEntity implements Serializable {
    public String task_id;
    public String appName;
    public String version;
    public String content;
    public String rewardway;
    public String title_imageUrl;
    public String imgs;
    public String imgprefix;

    public String getTask_id() {
        return task_id;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getTitle_imageUrl() {
        return title_imageUrl;
    }

    public String getImgs() {
        return imgs;
    }

    public String getImgprefix() {
        return imgprefix;
    }
}
