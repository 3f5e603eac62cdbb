package com.elvelin.framework.play2earn.main;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.repository.Repository;
import com.elvelin.framework.repository.bean.request.GetPlayToEarnDataRequest;
import com.elvelin.framework.repository.bean.response.PlayToEarnResponse;
import com.elvelin.framework.util.UserUtils;

/**
 * Loads the play-to-earn page (get_main_page) a page at a time for its view: page 1 brings the
 * seller's summary, the headlines, the entries and the first ranks (shown behind the loading
 * dialog, ACTION_SUBSCRIBE); later pages bring more ranks (the list's loading row,
 * ACTION_UNSUBSCRIBE). The seller is the signed-in one, read again after a tourist logs in.
 */
public class PlayToEarnPresenter implements PlayToEarnContract.Presenter {
    private final PlayToEarnContract.View view;
    private final Repository repository;
    private UserEntity userEntity;

    public PlayToEarnPresenter(PlayToEarnContract.View view, Repository repository) {
        this.view = view;
        this.repository = repository;
        this.userEntity = UserUtils.getUser();
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        subscribe(1);
    }

    @Override
    public void subscribe(final int pageNo) {
        final int action = pageNo == 1 ? PlayToEarnContract.ACTION_SUBSCRIBE : PlayToEarnContract.ACTION_UNSUBSCRIBE;
        view.showLoading(action);
        GetPlayToEarnDataRequest request = new GetPlayToEarnDataRequest(String.valueOf(userEntity.seller_id), pageNo);
        repository.request(request, ApiConstants.API_ACTION, ApiConstants.API_URL, PlayToEarnResponse.class, new Repository.Callback<PlayToEarnResponse>() {
            @Override
            public void onResult(PlayToEarnResponse response) {
                view.stopLoading(action);
                if (response != null && response.isSuccess() && response.Data != null) {
                    view.onGotData(response.Data, pageNo);
                }
            }
        });
    }

    @Override
    public void onLogin() {
        userEntity = UserUtils.getUser();
    }

    @Override
    public UserEntity getUserEntity() {
        return userEntity;
    }
}
