package com.elvelin.framework.common;

import android.provider.BaseColumns;

/**
 * Column lists below start with "(" and end with ")" so each can be appended straight after
 * CREATE_TABLE plus a table name.
 */
public interface SQLConstants extends BaseColumns,DBConstants{
    /**
     * The four record_* tables share this one-column layout; changing it changes all of them.
     */
    String COLUMN_RECORD = "(" + _ID + " integer primary key autoincrement," +
            "record text) ";

    /**
     * Each column ends with a comma except the last; adding a column after "status" needs a comma
     * put back on it.
     */
    String COLUMN_MESSAGE = "(" + _ID + " integer primary key autoincrement," +
            "id text," +
            "type integer," +
            "title text," +
            "content text," +
            "imgurl text," +
            "link text," +
            "action text," +
            "state text," +   //状态
            "timestamp text," + //时间字符串
            "flag integer," + //接收信息方式
            "entity text," + //消息实体集合
            "receiver text," + //接收者
            "sender text," + //发送者
            "format integer," + //msg 类型
            "timeMillis integer," +//消息发送系统时间戳 毫秒
            "gid text," +//商品Id
            "status integer default 0) ";


    String COLUMN_CONVERSATION = "(" + _ID + " integer primary key autoincrement," +
            "type integer," +
            "title text," +
            "desc text," +
            "icon text," +
            "timestamp text," +
            "unread integer," +   //未读消息数
            "timeMillis integer," +//最新一条消息发送系统时间戳 毫秒
            "chatId text" +
            ") ";

    String COLUMN_LOG = "(" + _ID + " integer primary key autoincrement," +
            "user_id text," +
            "name text," +
            "code text," +
            "manufacturer text," +
            "brand text," +
            "model text," +
            "createdate text," +
            "isdebug text," +
            "system_version text," +
            "apptype text," +
            "text text," +
            "cpu text" +
            ")";

    String COLUMN_LOGINFO = "(" + SQLConstants._ID + " integer primary key autoincrement," +
            "seller_id text," +
            "mobile_model text," +
            "sreen_size text," +
            "imei text," +
            "apk_version integer," +
            "os_version text," +
            "network_type text," +
            "service_providers_name text," +
            "location text," +
            "key text," +
            "value text," +
            "task_type text," +
            "task_id text," +
            "logon_time integer," +
            "time_zone text," +
            "up_seller_id text," +
            "brand text," +
            "mac_address text," +
            "android_id text," +
            "simSerialNumber text," +
            "page text" +
            ")";

    String COLUMN_GUIDE = "(" + _ID + " integer primary key autoincrement," +
            "step integer," +
            "subStep integer," +
            "state integer" +
            ") ";

    String COLUMN_SELLER_INFO = "(" + _ID + " integer primary key autoincrement," +
            "seller_id text," +
            "name text," +
            "avatar text" +
            ")";

    /**
     * Unlike the other tables, _ID here is a plain integer without primary key or autoincrement,
     * so rows must supply it and duplicates are allowed.
     */
    String COLUMN_TROLLEY = "("+_ID+" integer,"+
            "userid integer,"+
            "usertype integer,"+
            "goods_id integer,"+
            "products_id integer,"+
            "number integer,"+
            "vendor_id integer,"+
            "updatetime text,"+
            "products_no text,"+
            "market_price integer,"+
            "sell_price integer,"+
            "store_nums integer,"+
            "cost_price integer,"+
            "spec_array text,"+
            "zis_special_price integer,"+
            "zbegin_date text,"+
            "zend_date text,"+
            "xgnum integer,"+
            "is_xg integer,"+
            "xg_begindate text,"+
            "xg_enddate text,"+
            "name text,"+
            "img text,"+
            "logo text,"+
            "nick_name text,"+
            "currentBuyNum integer)";

    /**
     * "if not exists" makes every create statement harmless to run again on an existing database,
     * but it never alters a table whose columns have changed.
     */
    String CREATE_TABLE = "create table if not exists ";

    /**
     * Yields "create table if not exists record_account(_id integer primary key
     * autoincrement,record text) ".
     */
    String CREATE_TABLE_RECORD_ACCOUNT = CREATE_TABLE + "record_account" + COLUMN_RECORD;
    String CREATE_TABLE_RECORD_CUSTOMER = CREATE_TABLE + "record_customer" + COLUMN_RECORD;
    String CREATE_TABLE_RECORD_ORDER = CREATE_TABLE + "record_order" + COLUMN_RECORD;
    String CREATE_TABLE_RECORD_PICKSHOPPING = CREATE_TABLE + "record_pickshopping" + COLUMN_RECORD;
    String CREATE_TABLE_MESSAGE = CREATE_TABLE + "message" + COLUMN_MESSAGE;
    String CREATE_TABLE_CONVERSATION = CREATE_TABLE + "conversation" + COLUMN_CONVERSATION;
    String CREATE_TABLE_LOG = CREATE_TABLE + "log" + COLUMN_LOG;
    String CREATE_TABLE_GUIDE = CREATE_TABLE + "guide" + COLUMN_GUIDE;
    String CREATE_TABLE_SELLER_INFO = CREATE_TABLE + "seller_info" + COLUMN_SELLER_INFO;
    String CREATE_TABLE_LOGINFO = CREATE_TABLE + "loginfo" + COLUMN_LOGINFO;
    String CREATE_TABLE_TROLLEY = CREATE_TABLE + "trolley" + COLUMN_TROLLEY;
}
