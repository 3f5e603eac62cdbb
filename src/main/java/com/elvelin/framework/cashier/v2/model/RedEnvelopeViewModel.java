/*
 * Holds the red envelope screens' state in LiveData so it survives a configuration change. Screens
 * observe the getters and write through the setters. load sends a RedEnvelopeReq as JSON, marks
 * loading while it runs, and publishes the parsed reply on the response.
 */
package com.elvelin.framework.cashier.v2.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.elvelin.framework.cashier.response.RedEnvelopeResponse;
import com.elvelin.framework.cashier.v2.req.RedEnvelopeReq;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.red_envelope.entity.SendEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;

/**
 * What the red envelope screens keep across a re-creation: the request and the codes it brought,
 * the list page and action, the round and whether a request runs.
 */
public class RedEnvelopeViewModel extends AndroidViewModel {

    /**
     * Every LiveData starts without a value, so observers see nothing until a setter or load sets
     * one.
     */
    private final MutableLiveData<RedEnvelopeReq> request = new MutableLiveData<>();
    private final MutableLiveData<RedEnvelopeResponse> response = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Integer> page = new MutableLiveData<>();
    private final MutableLiveData<Integer> action = new MutableLiveData<>();
    private final MutableLiveData<String> roundId = new MutableLiveData<>();
    private final MutableLiveData<SendEntity> sendEntity = new MutableLiveData<>();

    public RedEnvelopeViewModel(@NonNull Application application) {
        super(application);
    }

    /** Asks for codes; the answer (null when the request failed) is set on the response. */
    public void load(RedEnvelopeReq req) {
        // setValue must run on the main thread, so load and the reply callback are expected to run
        // there.
        loading.setValue(true);
        new AsyncHttpUtils().request2(JsonUtils.toJson(req), ApiConstants.redEnvelopeUrl, ApiConstants.baseUrl, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String body, Throwable throwable) {
                // Loading is cleared before the response is set, so observers of the response
                // already see loading as false.
                loading.setValue(false);
                response.setValue(JsonUtils.fromJson(body, RedEnvelopeResponse.class));
            }
        });
    }

    /**
     * The getters return the mutable objects themselves, so callers can also set values directly.
     */
    public MutableLiveData<RedEnvelopeReq> getRequest() {
        return request;
    }

    public MutableLiveData<RedEnvelopeResponse> getResponse() {
        return response;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * Lets a screen mark a request it runs outside load as in progress or done.
     */
    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }

    public MutableLiveData<Integer> getPage() {
        return page;
    }

    /**
     * Each setter replaces the value and notifies active observers, even when the new value equals
     * the old one.
     */
    public void setPage(int page) {
        this.page.setValue(page);
    }

    public MutableLiveData<Integer> getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action.setValue(action);
    }

    public MutableLiveData<String> getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId.setValue(roundId);
    }

    /** The round a list row opened (SendDetailActivity). */
    public MutableLiveData<SendEntity> getSendEntity() {
        return sendEntity;
    }

    public void setSendEntity(SendEntity sendEntity) {
        this.sendEntity.setValue(sendEntity);
    }

    /** Makes the view model with the application it needs. */
    public static class RedEnvelopeViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
        public RedEnvelopeViewModelFactory(@NonNull Application application) {
            super(application);
        }
    }
}
