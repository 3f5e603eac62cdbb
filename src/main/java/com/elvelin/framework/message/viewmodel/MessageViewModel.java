/*
 * Asks the chat service for the message centre and publishes the parsed answer through one
 * LiveData; the factory gives the view model its Application.
 */
package com.elvelin.framework.message.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.message.GetMessageCenterReq;
import com.elvelin.framework.message.response.ConversationNewResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;

/** The message centre's answer from the chat service (null when the request failed). */
public class MessageViewModel extends AndroidViewModel {

    /**
     * Holds the latest parsed answer; each request replaces it, and it has no value before the
     * first answer arrives.
     */
    private final MutableLiveData<ConversationNewResponse> response = new MutableLiveData<>();

    public MessageViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends the request as JSON to the IchatMain action; the status code and error are not read,
     * only the parsed body is published.
     */
    public void requestMessageCenter(GetMessageCenterReq req) {
        new AsyncHttpUtils().request2(JsonUtils.toJson(req), "IchatMain", ApiConstants.MESSAGE_LIST_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String body, Throwable throwable) {
                response.setValue(JsonUtils.fromJson(body, ConversationNewResponse.class));
            }
        });
    }

    public MutableLiveData<ConversationNewResponse> getResponse() {
        return response;
    }

    /** Makes the view model with the application it needs. */
    public static class MessageViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
        /**
         * AndroidViewModelFactory builds AndroidViewModel subclasses by passing this application
         * to their one-argument constructor.
         */
        public MessageViewModelFactory(@NonNull Application application) {
            super(application);
        }
    }
}
