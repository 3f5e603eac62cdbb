package com.elvelin.framework.co_user.agent_for_client.other.info_by_serial_no;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 根据串号查询返回
 */
public class InfoByQuerySerialNORes extends BaseResponse {
    /**
     * All fields are strings from the serial-number query response, and each one maps to one row
     * in InfoByQueryingSerialNoAdapter.
     */
    public static class Item implements Serializable {
        //机构
        public String organName;
        //仓库
        public String storageName;
        //货物来源
        public String providerName;
        //货品类别
        public String goodsTypeName;
        //出货客户
        public String clientName;
        //品牌
        public String brandName;
        //机型
        public String sortName;
        //颜色
        public String colorName;
        //货品编号
        public String goodsCode;
        //货品名称
        public String goodsName;
        //出入库
        public String outinType;
        //出入库类型
        public String typeName;
        //存货类型
        public String stockTypeName;
        //货品状态
        public String goodsState;
        //串号
        public String serinalCode;
        //串号组1
        public String imei1;
        //串号组2
        public String imei2;
        //串号组3
        public String imei3;
        //单号
        public String orderID;
        //操作时间
        public String updateTime;
        //日期
        public String date;
    }

    /**
     * The field keeps its capitalized name Data, which matches the response field read through
     * JsonUtils.
     */
    List<Item> Data;
}
