package com.elvelin.framework.message.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.message.entity.MessageEntity;

import java.util.List;

/** The marketing school's messages (addressAction get_marketing_mess): each one's content is a conversation as JSON. */
public class MessageResponse extends BaseResponse {
    public List<MessageEntity> Data;
}
