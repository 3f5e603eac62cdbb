package com.elvelin.framework.myshop.card;

import com.elvelin.framework.http.BaseResponse;

/** The mini program code of the shop's card (get_smallprogramcode): the picture's address. */
public class ShopCodeRes extends BaseResponse {
    public Data Data;

    public static class Data {
        public String imgurl;
    }
}
