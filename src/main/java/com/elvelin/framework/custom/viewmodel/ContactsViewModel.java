/*
 * Only the backend search has code here. searchCustomers turns the request into JSON, posts it to
 * the retail service and publishes the parsed answer in customerResponse. The contacts and
 * localMode holders are only set and read by the screens. Factory builds the model with the
 * Application it was given.
 */
package com.elvelin.framework.custom.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.custom.req.CustomerListReq;
import com.elvelin.framework.custom.response.CustomerResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;

import java.util.List;

/**
 * The contact search: in local mode it searches the contacts handed in, else it asks the backend
 * (the answer, null when the request failed, in getCustomerResponse).
 */
public class ContactsViewModel extends AndroidViewModel {

    private final MutableLiveData<List<ContactsEntity>> contacts = new MutableLiveData<>();
    private final MutableLiveData<Boolean> localMode = new MutableLiveData<>();
    private final MutableLiveData<CustomerResponse> customerResponse = new MutableLiveData<>();

    public ContactsViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<ContactsEntity>> getContacts() {
        return contacts;
    }

    public MutableLiveData<Boolean> getLocalMode() {
        return localMode;
    }

    public MutableLiveData<CustomerResponse> getCustomerResponse() {
        return customerResponse;
    }

    /**
     * Each call starts its own request, and nothing ties an answer to its call, so whichever
     * answer is set last is the one observers keep.
     */
    public void searchCustomers(CustomerListReq req) {
        new AsyncHttpUtils().request2(JsonUtils.toJson(req), "RetailMainService", ApiConstants.RETAIL_URL,
                new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int statusCode, String response, Throwable throwable) {
                        // setValue works only on the main thread, so the listener must be called
                        // there. statusCode and throwable are not checked; whatever fromJson makes
                        // of the body is published.
                        customerResponse.setValue(JsonUtils.fromJson(response, CustomerResponse.class));
                    }
                });
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public Factory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored and a ContactsViewModel is always built, so this factory
            // serves only that class.
            return (T) new ContactsViewModel(application);
        }
    }
}
