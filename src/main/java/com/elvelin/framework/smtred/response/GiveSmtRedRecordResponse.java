package com.elvelin.framework.smtred.response;

import com.elvelin.framework.smtred.entity.GiveSmtRedRecordEntity;

import java.util.ArrayList;

/** get_share_detail_list: one page of the red packets the seller gave. */
public class GiveSmtRedRecordResponse {
    public String Code;
    public String Message;
    public ArrayList<GiveSmtRedRecordEntity> Data;
}
