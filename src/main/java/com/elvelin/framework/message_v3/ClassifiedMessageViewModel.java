/*
 * Loads the signed-in seller's message classes from the chat service and publishes them as a list
 * that is never null.
 */
package com.elvelin.framework.message_v3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.message_v3.entity.ClassifiedMessageListRes;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The message classes (by push type) with their unread count and newest message, from the chat
 * service (IchatMain, GetClassifiedMessages); a failed answer shows none.
 */
public class ClassifiedMessageViewModel extends ViewModel {
    /**
     * Has no value until the first answer arrives.
     */
    private final MutableLiveData<List<ClassifiedMessageListRes.ClassifiedMessage>> items = new MutableLiveData<>();

    public MutableLiveData<List<ClassifiedMessageListRes.ClassifiedMessage>> getItems() {
        return items;
    }

    /**
     * Sends FAction GetClassifiedMessages with the seller id as uid; each call publishes a whole
     * new list in place of the old one.
     */
    public void refresh() {
        JsonObject json = new JsonObject();
        json.addProperty("FAction", "GetClassifiedMessages");
        json.addProperty("uid", UserUtils.getUser().getSeller_id());
        new AsyncHttpUtils().request2(json.toString(), "IchatMain", ApiConstants.MESSAGE_LIST_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String content, Throwable error) {
                ClassifiedMessageListRes res = JsonUtils.fromJson(content, ClassifiedMessageListRes.class);
                // A body that does not parse, an unsuccessful answer or a missing Data all give an
                // empty list, so observers see empty and failed alike.
                items.setValue(res != null && res.isSuccess() && res.Data != null ? res.Data : new ArrayList<ClassifiedMessageListRes.ClassifiedMessage>());
            }
        });
    }
}
