/*
 * Sends the WeaponReq as JSON through AsyncHttpUtils.request2 to the activity endpoint. It
 * publishes the parsed WeaponResponse on LiveData that a screen observes through
 * getWeaponResponse.
 */
package com.elvelin.framework.weapon.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.weapon.req.WeaponReq;
import com.elvelin.framework.weapon.response.WeaponResponse;

/**
 * Loads the shop's weapon themes; the answer (null when the request failed) is set on the response.
 */
public class WeaponModel extends AndroidViewModel {

    /**
     * One LiveData for the model's lifetime; each loadWeapons answer replaces the previous value,
     * so overlapping loads reach observers in the order their answers arrive.
     */
    private final MutableLiveData<WeaponResponse> weaponResponse = new MutableLiveData<>();

    public WeaponModel(@NonNull Application application) {
        super(application);
    }

    public void loadWeapons(WeaponReq req) {
        new AsyncHttpUtils().request2(JsonUtils.toJson(req), ApiConstants.ACTIVITY_ACTION_PATH, ApiConstants.ACTIVITY_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String body, Throwable throwable) {
                // LiveData.setValue may only be called on the main thread, so this line depends on
                // onResponse being called there. statusCode and throwable are not read; observers
                // get whatever fromJson makes of the body.
                weaponResponse.setValue(JsonUtils.fromJson(body, WeaponResponse.class));
            }
        });
    }

    public MutableLiveData<WeaponResponse> getWeaponResponse() {
        return weaponResponse;
    }

    /** Makes the view model with the application it needs. */
    public static class WeaponModelFactory extends ViewModelProvider.AndroidViewModelFactory {
        public WeaponModelFactory(@NonNull Application application) {
            super(application);
        }
    }
}
