package com.elvelin.framework.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elvelin.framework.auth.entity.ImgTag;
import com.elvelin.framework.auth.entity.UserAuthEntity;
import com.elvelin.framework.auth.response.UserAuthCompaniesRes;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.img.ImageUploader;
import com.elvelin.framework.http.img.OnLoadingListener;
import com.elvelin.framework.http.img.OnSuccessWithUrlListener;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The state of the first step of the real-name check: the seller, the company and the two ID photos.
 * The companies are loaded from the backend when first asked for; a picked photo is uploaded at
 * once, and the next step waits (nextText) until its address is back.
 */
public class UserAuthViewModel extends ViewModel {
    private final MutableLiveData<UserAuthEntity> entity = new MutableLiveData<>();
    private final MutableLiveData<UserAuthCompaniesRes.Company> company = new MutableLiveData<>();
    private final MutableLiveData<ImgTag> photoZm = new MutableLiveData<>();
    private final MutableLiveData<ImgTag> photoBm = new MutableLiveData<>();
    private final MutableLiveData<String> nextText = new MutableLiveData<>();
    private final MutableLiveData<MessageEvent> message = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<UserAuthCompaniesRes.Company>> companies = new MutableLiveData<>();
    private boolean companiesAsked;
    /** Uploads still running per progress state, so one finishing does not clear another's progress. */
    private static final Map<MutableLiveData<String>, Integer> UPLOADS = new WeakHashMap<>();

    public MutableLiveData<UserAuthEntity> getEntity() {
        return entity;
    }

    public void setEntity(UserAuthEntity value) {
        entity.setValue(value);
    }

    public MutableLiveData<UserAuthCompaniesRes.Company> getCompany() {
        return company;
    }

    public void setCompany(UserAuthCompaniesRes.Company value) {
        company.setValue(value);
    }

    public MutableLiveData<ImgTag> getPhotoZm() {
        return photoZm;
    }

    public MutableLiveData<ImgTag> getPhotoBm() {
        return photoBm;
    }

    public MutableLiveData<String> getNextText() {
        return nextText;
    }

    public MutableLiveData<MessageEvent> getMessage() {
        return message;
    }

    /** The companies a seller may belong to (getcompanytypeinfo), asked for once. */
    public MutableLiveData<ArrayList<UserAuthCompaniesRes.Company>> getCompanies() {
        if (!companiesAsked) {
            companiesAsked = true;
            JsonObject jo = new JsonObject();
            jo.addProperty("RewardTaskAction", "getcompanytypeinfo");
            jo.addProperty("seller_id", UserUtils.getUser().getSeller_id());
            new AsyncHttpUtils().request2(jo.toString(), ApiConstants.REWARD_TASK_PATH, ApiConstants.API_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    UserAuthCompaniesRes response = JsonUtils.fromJson(content, UserAuthCompaniesRes.class);
                    if (response != null && response.isSuccess() && response.Data != null && response.Data.companys != null) {
                        companies.setValue(response.Data.companys);
                    } else {
                        // asked again on the next tap
                        companiesAsked = false;
                        MessageEvent event = new MessageEvent(2, response != null && response.Message != null ? response.Message : (Object) R.string.requesterror);
                        event.status = 2;
                        message.setValue(event);
                    }
                }
            });
        }
        return companies;
    }

    /** The photo picked for the front (front true) or the back: shown at once, uploaded for its address. */
    public void setPhoto(boolean front, String path) {
        uploadPhoto(path, front ? photoZm : photoBm, nextText);
    }

    /** A photo picked: shown in photo at once, then uploaded for its address, the upload's progress in state. */
    static void uploadPhoto(String path, final MutableLiveData<ImgTag> photo, final MutableLiveData<String> state) {
        final ImgTag tag = new ImgTag();
        tag.imgPath = path;
        tag.isNew = true;
        // the coupon form sends a new photo itself
        tag.imgstr = NetworkUtil.encodeFile(path);
        photo.setValue(tag);
        ImageUploader.upload(UserUtils.getUser().seller_id, path, new OnSuccessWithUrlListener() {
            @Override
            public void onSuccess(String url) {
                tag.img_url = url;
                photo.setValue(tag);
            }
        }, new OnLoadingListener() {
            private boolean loading;

            @Override
            public void onLoading(boolean isLoading) {
                if (isLoading == loading) {
                    return;
                }
                loading = isLoading;
                Integer n = UPLOADS.get(state);
                int count = (n == null ? 0 : n) + (isLoading ? 1 : -1);
                if (count > 0) {
                    UPLOADS.put(state, count);
                } else {
                    UPLOADS.remove(state);
                }
                state.setValue(count > 0 ? "上传图片..." : null);
            }
        });
    }
}
