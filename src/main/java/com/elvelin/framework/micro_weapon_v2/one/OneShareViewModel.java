/*
 * Holds the item a share card shows and a loading flag the card sets through setLoading, and
 * reports a finished share to the activity backend. reportShare sends the seller and weapon ids,
 * then posts a success or error event through postEvent.
 */
package com.elvelin.framework.micro_weapon_v2.one;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvelin.framework.common.base.BaseViewModel;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.micro_weapon_v2.entity.WeaponsListRes;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weapon a share card shows, whether the card is still loading its pictures (true until its
 * fragment says both are there), and the share the seller reports once he shared it.
 */
public class OneShareViewModel extends BaseViewModel {

    private final MutableLiveData<WeaponsListRes.Item> item = new MutableLiveData<>();
    /**
     * Starts true in the constructor, so sharing stays blocked until the card sets it to false.
     */
    private final MediatorLiveData<Boolean> loadingState = new MediatorLiveData<>();

    public OneShareViewModel(@NonNull Application application) {
        super(application);
        loadingState.setValue(true);
    }

    public MutableLiveData<WeaponsListRes.Item> getItem() {
        return item;
    }

    public MediatorLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    public void setLoading(boolean loading) {
        loadingState.setValue(loading);
    }

    /** Tells the backend that the signed-in seller shared the weapon. */
    public void reportShare() {
        UserEntity user = UserUtils.getUser();
        WeaponsListRes.Item weapon = item.getValue();
        // Without a signed-in user or an item, nothing is sent and no event is posted.
        if (user == null || weapon == null) {
            return;
        }
        String json;
        try {
            json = new JSONObject().put("ActivityAction", "share_micro_arms").put("seller_id", user.getSeller_id())
                    .put("micro_arms_id", weapon.id).toString();
        } catch (JSONException e) {
            // A body that cannot be built also ends quietly, with no event.
            return;
        }
        new AsyncHttpUtils().request2(json, ApiConstants.ACTIVITY_ACTION_PATH, ApiConstants.ACTIVITY_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String body, Throwable throwable) {
                BaseResponse res = JsonUtils.fromJson(body, BaseResponse.class);
                if (res != null && res.isSuccess()) {
                    postEvent(MessageEvent.success());
                } else {
                    // A failure posts the server's Message when there is one, else the generic
                    // request error string.
                    postEvent(res == null || res.Message == null ? MessageEvent.of(R.string.requesterror) : MessageEvent.of(res.Message));
                }
            }
        });
    }
}
