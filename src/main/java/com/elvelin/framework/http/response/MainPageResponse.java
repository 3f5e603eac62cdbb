package com.elvelin.framework.http.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.entity.MainPageEntity;

import java.util.List;

/**
 * get_main_page_banner: the home page's top banners (banner1, rotating), the single banners under
 * them (banner2, banner3), the entrance grid's background (bkimg) and its icons (entrance).
 */
public class MainPageResponse extends BaseResponse {
    public List<MainPageEntity> banner1;
    public List<MainPageEntity> banner2;
    public List<MainPageEntity> banner3;
    public List<MainPageEntity> bkimg;
    public List<MainPageEntity> entrance;
}
