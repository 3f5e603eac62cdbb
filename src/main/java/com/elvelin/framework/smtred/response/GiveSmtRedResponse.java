package com.elvelin.framework.smtred.response;

import com.elvelin.framework.smtred.entity.GiveSmtRedEntity;

import java.util.ArrayList;

/** get_receive_list: the running red packet with the receivers in Data.Data. */
public class GiveSmtRedResponse {
    public String Code;
    public String Message;
    public Data Data;

    public static class Data {
        public ArrayList<GiveSmtRedEntity> Data;
    }
}
