package com.elvelin.framework.http.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.entity.MainPageEntity;
import com.elvelin.framework.http.response.entity.WorthBuyEntity;

import java.util.List;

/** get_theme_street_list: the 主题街 section's title image, its image rows (F1) and its themes (F2). */
public class ThemeStreetResponse extends BaseResponse {
    public List<MainPageEntity> F1TITLE;
    public List<WorthBuyEntity> F1;
    public List<MainPageEntity> F2;
}
