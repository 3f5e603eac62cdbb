package com.elvelin.framework.message_v3.entity;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response carrying message groups; each entry holds one push type with its unread count and
 * messages.
 */
public class ClassifiedMessageListRes extends BaseResponse{
    public List<ClassifiedMessage> Data;
    public static class ClassifiedMessage implements Serializable{
       public int pushtype;
       public int noreadcount;//待查看消息个数
       public List<MessageListRes.Message> dt;
    }


}
