/*
 * Keeps the screen state of the verification submit step in LiveData fields, which the screen
 * observes and sets through paired getters and setters. The first read of brandList sends one
 * getbrandinfo request for the current seller and fills the list when the reply comes. A failed
 * reply clears brandsAsked, so the next read asks again, and it posts a message instead. setPhoto
 * passes a store photo path to UserAuthViewModel.uploadPhoto, together with the LiveData of the
 * chosen side and submitState.
 */
package com.elvelin.framework.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elvelin.framework.auth.entity.BrandEntity;
import com.elvelin.framework.auth.entity.ImgTag;
import com.elvelin.framework.auth.entity.LocationEntity;
import com.elvelin.framework.auth.entity.UserAuthEntity;
import com.elvelin.framework.auth.response.BrandsResponse;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * The state of the submitting step of the real-name check: the photos, the brand and the address.
 * The brands are loaded from the backend when first asked for; a picked store photo is uploaded at
 * once, and submitting waits (submitState) until its address is back.
 */
public class UserAuthViewModel2 extends ViewModel {
    private final MutableLiveData<UserAuthEntity> entity = new MutableLiveData<>();
    private final MutableLiveData<ImgTag> photoZm = new MutableLiveData<>();
    private final MutableLiveData<ImgTag> photoBm = new MutableLiveData<>();
    private final MutableLiveData<ImgTag> dmPhotoT = new MutableLiveData<>();
    private final MutableLiveData<ImgTag> dmPhotoN = new MutableLiveData<>();
    private final MutableLiveData<BrandEntity> brand = new MutableLiveData<>();
    private final MutableLiveData<List<BrandEntity>> brandList = new MutableLiveData<>();
    private final MutableLiveData<LocationEntity> address = new MutableLiveData<>();
    /**
     * Starts as three empty strings rather than null, so observers can read slots 0 to 2 before
     * any region is picked; pcaNames below starts the same way.
     */
    private final MutableLiveData<String[]> pcaCodes = new MutableLiveData<>(new String[]{"", "", ""});
    private final MutableLiveData<String[]> pcaNames = new MutableLiveData<>(new String[]{"", "", ""});
    private final MutableLiveData<String> submitState = new MutableLiveData<>();
    private final MutableLiveData<MessageEvent> message = new MutableLiveData<>();
    /**
     * Only brandList reads or writes this flag; true means a request is pending or has already
     * succeeded.
     */
    private boolean brandsAsked;

    public MutableLiveData<UserAuthEntity> entity() {
        return entity;
    }

    public void setEntity(UserAuthEntity value) {
        entity.setValue(value);
    }

    public MutableLiveData<ImgTag> photoZm() {
        return photoZm;
    }

    public void setPhotoZm(ImgTag value) {
        photoZm.setValue(value);
    }

    public MutableLiveData<ImgTag> photoBm() {
        return photoBm;
    }

    public void setPhotoBm(ImgTag value) {
        photoBm.setValue(value);
    }

    public MutableLiveData<ImgTag> dmPhotoT() {
        return dmPhotoT;
    }

    public MutableLiveData<ImgTag> dmPhotoN() {
        return dmPhotoN;
    }

    public MutableLiveData<BrandEntity> brand() {
        return brand;
    }

    public void setBrand(BrandEntity value) {
        brand.setValue(value);
    }

    /** The brands a store may sell (getbrandinfo), asked for once. */
    public MutableLiveData<List<BrandEntity>> brandList() {
        if (!brandsAsked) {
            // Set before the request goes out, so reads made while it is still pending don't send
            // a second one.
            brandsAsked = true;
            JsonObject jo = new JsonObject();
            jo.addProperty("RewardTaskAction", "getbrandinfo");
            jo.addProperty("seller_id", UserUtils.getUser().getSeller_id());
            new AsyncHttpUtils().request2(jo.toString(), ApiConstants.REWARD_TASK_PATH, ApiConstants.API_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    // The check below treats a null result, a failed status and a missing Data
                    // alike, so every one of them ends in the retry branch.
                    BrandsResponse response = JsonUtils.fromJson(content, BrandsResponse.class);
                    if (response != null && response.isSuccess() && response.Data != null) {
                        brandList.setValue(response.Data);
                    } else {
                        // asked again on the next tap
                        brandsAsked = false;
                        // The payload is either the server's Message string or a boxed string
                        // resource id, so whoever receives the event must check which type it got.
                        message.setValue(new MessageEvent(2, response != null && response.Message != null ? response.Message : (Object) R.string.requesterror));
                    }
                }
            });
        }
        // Returned at once; the list arrives later through observers, and it keeps its earlier
        // value (null at first) if the request fails.
        return brandList;
    }

    public MutableLiveData<LocationEntity> address() {
        return address;
    }

    public void setAddress(LocationEntity value) {
        address.setValue(value);
    }

    public MutableLiveData<String[]> pcaCodes() {
        return pcaCodes;
    }

    public void setPcaCodes(String[] value) {
        pcaCodes.setValue(value);
    }

    public MutableLiveData<String[]> pcaNames() {
        return pcaNames;
    }

    public void setPcaNames(String[] value) {
        pcaNames.setValue(value);
    }

    public MutableLiveData<String> submitState() {
        return submitState;
    }

    public MutableLiveData<MessageEvent> message() {
        return message;
    }

    /** The store photo picked for the front (front true) or the inside: shown at once, uploaded for its address. */
    public void setPhoto(boolean front, String path) {
        // front true targets dmPhotoT and false targets dmPhotoN; submitState is handed to the
        // same call.
        UserAuthViewModel.uploadPhoto(path, front ? dmPhotoT : dmPhotoN, submitState);
    }
}
