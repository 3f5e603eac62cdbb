/*
 * The constructor registers itself with the view, so the view can call back once it is built. Each
 * request method shows a loading state, builds a request carrying the signed-in seller's id, and
 * in its callback stops the loading with the same flag before passing the result to the view.
 * getPersonInfo and flavor go through the action API; updateTaskFriend goes through the seller
 * endpoint.
 */
package com.elvelin.framework.play2earn.info;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.repository.Repository;
import com.elvelin.framework.repository.bean.request.GetPlayToEarnPersonInfoRequest;
import com.elvelin.framework.repository.bean.request.PlayEarnFlavorRequest;
import com.elvelin.framework.repository.bean.request.UpdateTaskFriendRequest;
import com.elvelin.framework.repository.bean.response.PlayToEarnFlavorResponse;
import com.elvelin.framework.repository.bean.response.PlayToEarnPerosonInfoResponse;
import com.elvelin.framework.repository.bean.response.UpdateTaskFriendResponse;
import com.elvelin.framework.util.UserUtils;

/**
 * Loads a seller's play-to-earn profile (get_user_page) as the signed-in seller sees it, sends his
 * like of another seller (add_liked, silently: loading flag 2) and reads his own partners
 * (seller_get_1downsellers) before the partner list opens; a failed read opens the error page.
 */
public class PlayToEarnPersonInfoPresenter implements PlayToEarnPersonInfoContract.Presenter {
    /**
     * The view reads this flag as a request without the loading dialog; flag 1 shows it.
     */
    private static final int SILENT = 2;
    private final PlayToEarnPersonInfoContract.View view;
    private final Repository repository;

    public PlayToEarnPersonInfoPresenter(PlayToEarnPersonInfoContract.View view, Repository repository) {
        this.view = view;
        this.repository = repository;
        // Registration happens inside the constructor, so any view handed in gets this presenter
        // before any request is made.
        view.setPresenter(this);
    }

    @Override
    public boolean isOtherPerson(int userId) {
        // Compares the signed-in seller id with the one shown; equal ids mean the seller's own
        // profile.
        return getUserEntity().seller_id != userId;
    }

    @Override
    public UserEntity getUserEntity() {
        return UserUtils.getUser();
    }

    @Override
    public void getPersonInfo(int userId) {
        view.showLoading(1);
        GetPlayToEarnPersonInfoRequest request = new GetPlayToEarnPersonInfoRequest(getUserEntity().seller_id, userId);
        repository.request(request, ApiConstants.API_ACTION, ApiConstants.API_URL, PlayToEarnPerosonInfoResponse.class, new Repository.Callback<PlayToEarnPerosonInfoResponse>() {
            @Override
            public void onResult(PlayToEarnPerosonInfoResponse response) {
                view.stopLoading(1);
                // A success without Data is treated like a failure, so its message is shown; a
                // null response only ends the loading.
                if (response != null && response.isSuccess() && response.Data != null) {
                    view.onGotData(response.Data);
                } else if (response != null) {
                    view.showMsg(response.Message);
                }
            }
        });
    }

    @Override
    public void flavor(int userId) {
        view.showLoading(SILENT);
        PlayEarnFlavorRequest request = new PlayEarnFlavorRequest(getUserEntity().seller_id, userId);
        repository.request(request, ApiConstants.API_ACTION, ApiConstants.API_URL, PlayToEarnFlavorResponse.class, new Repository.Callback<PlayToEarnFlavorResponse>() {
            @Override
            public void onResult(PlayToEarnFlavorResponse response) {
                view.stopLoading(SILENT);
                // Both success and failure responses reach the view, which decides what to show;
                // only a null response is dropped.
                if (response != null) {
                    view.onFlavorResult(response);
                }
            }
        });
    }

    @Override
    public void updateTaskFriend() {
        view.showLoading(1);
        UpdateTaskFriendRequest request = new UpdateTaskFriendRequest(getUserEntity().seller_id);
        // Unlike the other two calls, this request passes SELLER_URL and SELLER_KEY in place of
        // API_ACTION and API_URL.
        repository.request(request, ApiConstants.SELLER_URL, ApiConstants.SELLER_KEY, UpdateTaskFriendResponse.class, new Repository.Callback<UpdateTaskFriendResponse>() {
            @Override
            public void onResult(UpdateTaskFriendResponse response) {
                view.stopLoading(1);
                // A null response becomes an empty UpdateTaskFriendResponse, so the view is called
                // back on every result and never receives null.
                view.onUpdateTaskFriendResult(response != null ? response : new UpdateTaskFriendResponse());
            }
        });
    }
}
