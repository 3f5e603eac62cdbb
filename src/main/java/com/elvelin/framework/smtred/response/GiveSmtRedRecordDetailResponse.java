package com.elvelin.framework.smtred.response;

import com.elvelin.framework.smtred.entity.GiveSmtRedEntity;

import java.util.ArrayList;

/** get_more_share_detail_list: the receivers of one red packet. */
public class GiveSmtRedRecordDetailResponse {
    public String Code;
    public String Message;
    public ArrayList<GiveSmtRedEntity> Data;
}
