package com.elvelin.framework.repository.bean.request;

import java.io.Serializable;

/**
 * Serializable request with every editable field; any field left null is sent as null.
 */
public class ModifySellerInfoReq implements Serializable{
    String RewardTaskAction = "up_AERClerkInformation";

    public String seller_id;
    public String name;
    public String mobile;
    public String email;
    public String weixin;
    public String describe;
    public String unionID;

    public ModifySellerInfoReq(String seller_id, String name, String mobile, String email, String weixin, String describe, String unionId) {
        this.seller_id = seller_id;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.weixin = weixin;
        this.describe = describe;
        this.unionID = unionId;
    }

    /**
     * Mutable builder; unset fields stay null and build() passes them through unchanged.
     */
    public static class Builder {

        public String sellerId;
        public String name;
        public String mobile;
        public String email;
        public String weixin;
        public String describe;
        public String unionId;

        /**
         * Each setter returns this so calls can be chained before build().
         */
        public Builder setSellerId(String sellerId) {
            this.sellerId = sellerId;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder setWeixin(String weixin) {
            this.weixin = weixin;
            return this;
        }

        public Builder setDescribe(String describe) {
            this.describe = describe;
            return this;
        }

        public Builder setUnionId(String unionId) {
            this.unionId =  unionId;
            return this;
        }

        /**
         * Argument order must follow the constructor's parameter order, since all are Strings and
         * a swap compiles silently.
         */
        public ModifySellerInfoReq build() {
            return new ModifySellerInfoReq(sellerId,name,mobile,email,weixin,describe,unionId);
        }
    }
}
