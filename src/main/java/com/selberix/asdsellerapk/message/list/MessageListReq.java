package com.selberix.asdsellerapk.message.list;

import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.network.SellerIdParam;

import app.shared.core.config.ApiConfig;
import app.task.BaseRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MessageListReq extends BaseRequest<MessageListReq.Param, MessageListRes> {

    public static class Param extends SellerIdParam {
        public String DxmStoreAction = "get_information";
        public int page_index;
        public int page_size;
        public int msg_state;

        public Param(int page_index, int page_size, boolean isRead) {
            this.page_index = page_index;
            this.page_size = page_size;
            // Unread is sent as 1 and read as 2.
            msg_state = isRead ? 2 : 1;
        }
    }

    public MessageListReq(int pageIndex, int size, boolean isRead) {
        super(ApiConfig.STORE_SERVER, ApiConfig.STORE_API, new Param(pageIndex, size, isRead), Param.class, MessageListRes.class);
    }

    @Override
    public MessageListRes mockResponse(Param param) {
        MessageListRes response = new MessageListRes();
        response.Code = BaseResponse.CODE_SUCCESS;
        response.Data = new MessageListRes.Data();
        response.Data.list = new ArrayList<>(10);
        // Ids always start at 0, so every page of sample data repeats the same ten messages.
        int startId = 0;
        // The hh pattern is a 12-hour clock with no AM or PM marker.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        for (int i = 0; i < 10; i++) {
            int id = startId + i;
            MessageItem item = new MessageItem();
            item.id = id + "";
            item.title = "消息" + id;
            item.createtime = format.format(new Date());
            item.state = param.msg_state;
            // Types alternate 1 and 2 so both item layouts appear.
            item.typeid = i % 2 == 0 ? 1 : 2;
            response.Data.list.add(item);
        }
        return response;
    }
}
