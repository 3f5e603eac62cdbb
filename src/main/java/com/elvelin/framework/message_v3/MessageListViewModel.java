/*
 * Pages through the push messages of one type: setType stores the type, publishes it as the title
 * and loads the first page, and load fetches further pages. Each answer turns the service's
 * messages into OrderMessage, TipMessage, BannerMessage or SystemMessage objects and publishes
 * only that page, so the observer decides whether to replace or append. The page field counts the
 * pages loaded so far and is shared by every call.
 */
package com.elvelin.framework.message_v3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.message_v3.entity.BannerMessage;
import com.elvelin.framework.message_v3.entity.MessageBase;
import com.elvelin.framework.message_v3.entity.OrderMessage;
import com.elvelin.framework.message_v3.entity.SystemMessage;
import com.elvelin.framework.message_v3.entity.TipMessage;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one push type, a page of PAGE at a time from the chat service (IchatMain,
 * GetPushMessages; the service counts them read), each as the kind of message it is; the title
 * is the type.
 */
public class MessageListViewModel extends ViewModel {
    /**
     * Messages asked for per page, sent as length.
     */
    private static final int PAGE = 15;
    private final MutableLiveData<Integer> title = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<List<MessageBase>> list = new MutableLiveData<>();
    private int type;
    /**
     * Pages loaded since the last refresh; the request asks for page + 1, so pages are numbered
     * from 1.
     */
    private int page;

    public void setType(int type) {
        this.type = type;
        title.setValue(type);
        load(true);
    }

    public MutableLiveData<Integer> getTitle() {
        return title;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<List<MessageBase>> getList() {
        return list;
    }

    /** The first page (refresh) or the next one. */
    public void load(boolean refresh) {
        // A refresh starts again from the first page and raises the loading flag; a next-page load
        // leaves the flag alone.
        if (refresh) {
            page = 0;
            loading.setValue(true);
        }
        JsonObject json = new JsonObject();
        json.addProperty("FAction", "GetPushMessages");
        json.addProperty("uid", UserUtils.getUser().getSeller_id());
        json.addProperty("pushtype", type);
        json.addProperty("page", page + 1);
        json.addProperty("length", PAGE);
        new AsyncHttpUtils().request2(json.toString(), "IchatMain", ApiConstants.MESSAGE_LIST_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String content, Throwable error) {
                loading.setValue(false);
                PushMessagesRes res = JsonUtils.fromJson(content, PushMessagesRes.class);
                List<MessageBase> messages = new ArrayList<>();
                if (res != null && res.isSuccess() && res.Data != null) {
                    // Only a successful answer moves the page on: after a refresh page 0 asks for
                    // page 1, success sets page to 1, and the next load asks for page 2; after a
                    // failure the same page is asked for again.
                    page++;
                    for (PushMessage m : res.Data) {
                        messages.add(m.toMessage());
                    }
                }
                // A failed answer still publishes an empty list.
                list.setValue(messages);
            }
        });
    }

    static class PushMessagesRes extends BaseResponse {
        List<PushMessage> Data;
    }

    /** A message as the service sends it; its type says which kind of message it is. */
    static class PushMessage {
        int type;
        String title;
        String time;
        String content;
        boolean clickable;
        boolean mallOrder;
        String orderId;

        MessageBase toMessage() {
            MessageBase m;
            // Type 2 carries the order's click fields; types 3 and 4 have their own classes; any
            // other type becomes a SystemMessage.
            if (type == 2) {
                OrderMessage order = new OrderMessage();
                order.clickable = clickable;
                order.mallOrder = mallOrder;
                order.orderId = orderId;
                m = order;
            } else if (type == 3) {
                m = new TipMessage();
            } else if (type == 4) {
                m = new BannerMessage();
            } else {
                m = new SystemMessage();
            }
            // Other types are stored as 1, so a type 7 message gets type 1, matching its
            // SystemMessage class.
            m.type = type == 2 || type == 3 || type == 4 ? type : 1;
            m.title = title;
            m.time = time;
            m.content = content;
            return m;
        }
    }
}
