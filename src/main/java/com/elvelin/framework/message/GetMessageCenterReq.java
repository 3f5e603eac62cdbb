package com.elvelin.framework.message;

/**
 * The message centre's request to the chat service (IchatMain, GetMessageList): the seller's
 * message classes, with the push type, key word and page the screen asks for.
 */
public class GetMessageCenterReq {
    String FAction = "GetMessageList";
    String uid;
    String pushtype;
    String keyword;
    int page;

    public GetMessageCenterReq(String uid, String pushtype, String keyword, int page) {
        this.uid = uid;
        this.pushtype = pushtype;
        this.keyword = keyword;
        this.page = page;
    }
}
