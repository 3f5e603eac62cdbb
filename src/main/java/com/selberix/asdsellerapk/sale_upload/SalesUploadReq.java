package com.selberix.asdsellerapk.sale_upload;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Submits a completed sales task with its content, images and consumer details.
 */
public class SalesUploadReq extends BaseRequest<SalesUploadReq.Param, BaseResponse>{

    public SalesUploadReq(long tId, int activityType, int type, String content, List<ImgParam> imglist, String consumername, String consumerphone) {
        super(ApiConfig.saleService, ApiConfig.rewardTaskApi, new SalesUploadReq.Param(tId, activityType, type, content, imglist, consumername, consumerphone),
                SalesUploadReq.Param.class, com.selberix.asdsellerapk.network.IntResponse.class);

    }

    public static class Param extends SellerIdParam{
        public String RewardTaskAction = "submit_task";
        public long t_id;
        public int activity_type;
        public int type;
        /**
         * Always sent empty and has no constructor parameter.
         */
        public String detail_id = "";
        public String content;
        public List<ImgParam> imglist;
        /**
         * Always sent as 0; the constructor offers no way to set it.
         */
        public int isgift = 0; //是否有赠品
        public String consumername;  //消费者姓名
        public String consumerphone;  //消费者手机号
        /** The serials read off the box and off the phone (fast submit only). */
        public SalesUploadReq$BoxAndPhone box;
        public SalesUploadReq$BoxAndPhone phone;

        public Param(long tId, int activity_type, int type, String content, List imglist, String consumername, String consumerphone,
                     SalesUploadReq$BoxAndPhone box, SalesUploadReq$BoxAndPhone phone) {
            this(tId, activity_type, type, content, (List<ImgParam>) imglist, consumername, consumerphone);
            this.box = box;
            this.phone = phone;
        }

        public Param(long tId, int activity_type, int type, String content, List<ImgParam> imglist,String consumername, String consumerphone) {
            this.t_id = tId;
            this.activity_type = activity_type;
            this.type = type;
            this.content = content;
            this.imglist = imglist;
            this.consumername = consumername;
            this.consumerphone = consumerphone;
        }
    }

    /**
     * One uploaded image; imgstr holds the image data as a string, and the name defaults to 1.jpg
     * for every entry.
     */
    public static class ImgParam implements Serializable{
        public String imgname = "1.jpg";
        public String imgstr;

        public ImgParam(String imgstr){
            this.imgstr = imgstr;
        }

        public ImgParam(String imgname, String imgstr){
            this.imgname = imgname;
            this.imgstr = imgstr;
        }

    }
}
