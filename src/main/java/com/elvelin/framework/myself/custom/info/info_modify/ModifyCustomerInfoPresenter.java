/*
 * Each field save builds a ModifySellerInfoReq from the seller id plus exactly one field, then
 * passes it to save. save shows loading with code 0 and sends the request through the repository
 * to REWARD_TASK_PATH at API_BASE_URL. Its callback stops that same loading code before it picks
 * an outcome. A portrait skips the repository: ImageUploader does the work, and its loading
 * listener drives the view's indicator. Both paths end in view.onSaved on success. The constructor
 * registers the presenter with the view, so the view must already exist when the presenter is
 * built.
 */
package com.elvelin.framework.myself.custom.info.info_modify;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.img.ImageUploader;
import com.elvelin.framework.http.img.OnLoadingListener;
import com.elvelin.framework.http.img.OnSuccessWithUrlListener;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.repository.Repository;
import com.elvelin.framework.repository.bean.request.ModifySellerInfoReq;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;

/**
 * Saves one field of the seller's card information (up_AERClerkInformation, the other fields left
 * out) and tells the view when it is saved; a new portrait is uploaded as the seller's picture.
 */
public class ModifyCustomerInfoPresenter implements ModifyCustomerInfoContract.Presenter {
    private final ModifyCustomerInfoContract.View view;
    private final Repository repository;

    public ModifyCustomerInfoPresenter(ModifyCustomerInfoContract.View view, Repository repository) {
        this.view = view;
        this.repository = repository;
        // Registering here means that creating the presenter is all it takes to wire it to its
        // view; no separate attach call follows.
        view.setPresenter(this);
    }

    private void save(ModifySellerInfoReq.Builder builder) {
        // Code 0 must match the stopLoading(0) in the callback, or the indicator would stay on.
        view.showLoading(0);
        repository.request(builder.build(), ApiConstants.REWARD_TASK_PATH, ApiConstants.API_BASE_URL, StringResponse.class,
                new Repository.Callback<StringResponse>() {
                    @Override
                    public void onResult(StringResponse response) {
                        // Loading is stopped first, whatever the outcome, so a failed or null
                        // response still clears the indicator.
                        view.stopLoading(0);
                        // There are three outcomes. A successful response calls onSaved. A failure
                        // that carries a Message shows that server text. A null response, or one
                        // without a message, shows the generic requesterror string.
                        if (response != null && response.isSuccess()) {
                            view.onSaved();
                        } else if (response != null && response.Message != null) {
                            ToastUtils.show(response.Message);
                        } else {
                            ToastUtils.show(R.string.requesterror);
                        }
                    }
                });
    }

    @Override
    public void saveName(String seller_id, String name) {
        save(new ModifySellerInfoReq.Builder().setSellerId(seller_id).setName(name));
    }

    @Override
    public void savePhone(String seller_id, String phone) {
        save(new ModifySellerInfoReq.Builder().setSellerId(seller_id).setMobile(phone));
    }

    @Override
    public void saveSign(String seller_id, String sign) {
        save(new ModifySellerInfoReq.Builder().setSellerId(seller_id).setDescribe(sign));
    }

    @Override
    public void saveWX(String seller_id, String wx) {
        save(new ModifySellerInfoReq.Builder().setSellerId(seller_id).setWeixin(wx));
    }

    @Override
    public void saveEmail(String seller_id, String email) {
        save(new ModifySellerInfoReq.Builder().setSellerId(seller_id).setEmail(email));
    }

    @Override
    public void savePortrait(String seller_id, String imgUrl) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric seller_id, for
        // example "abc". An id such as "1024" becomes 1024.
        ImageUploader.upload(Integer.parseInt(seller_id), imgUrl, new OnSuccessWithUrlListener() {
            @Override
            public void onSuccess(String url) {
                // The returned URL is not passed on; the view is only told that the save finished.
                view.onSaved();
            }
        }, new OnLoadingListener() {
            @Override
            public void onLoading(boolean isLoading) {
                // The uploader's true or false maps to showLoading or stopLoading, using the same
                // code 0 as the field saves.
                if (isLoading) {
                    view.showLoading(0);
                } else {
                    view.stopLoading(0);
                }
            }
        });
    }
}
