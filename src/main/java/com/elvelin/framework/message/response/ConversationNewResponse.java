/*
 * Holds the chat service's conversation list answer: the base response fields plus Data, the
 * conversations.
 */
package com.elvelin.framework.message.response;

import com.elvelin.framework.message.entity.ConversationEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class ConversationNewResponse extends BaseResponse implements Serializable {
    public List<ConversationEntity> Data;
}
