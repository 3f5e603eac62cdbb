package com.elvelin.framework.bounty.response;

import com.elvelin.framework.bounty.entiy.GoodsEntity;
import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The seller's discovery page (get_seller_giftshow): the notice or banner shown on top, the four
 * header goods, the articles of the list and, for the sellers who report prices, the price report
 * page.
 */
public class DiscoveryResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public NoticeShow noticeShow;
        public List<GoodsEntity> goods;
        public List<GoodsEntity> articles;
        public String PriceReportUrl;
    }

    /** typeid 0 a text notice, 1-3 a banner (web page, web page, private money), 4 the annual meeting; show_time in seconds, 0: not shown. */
    public static class NoticeShow implements Serializable {
        public int typeid;
        public int show_time;
        public String show_notice;
        public String imgUrl;
        public String linkUrl;
        public ShareInfo shareInfo;
    }
}
