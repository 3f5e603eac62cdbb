package com.elvelin.framework.play2earn.info;

import com.elvelin.framework.base.BasePresenter;
import com.elvelin.framework.base.BaseView;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.repository.bean.response.PlayToEarnFlavorResponse;
import com.elvelin.framework.repository.bean.response.PlayToEarnPerosonInfoResponse;
import com.elvelin.framework.repository.bean.response.UpdateTaskFriendResponse;

/**
 * Pairs the person-info view of play-to-earn and its presenter. Loading flag 2 is a silent request
 * (a like), any other shows the loading dialog.
 */
public class PlayToEarnPersonInfoContract {
    interface Presenter extends BasePresenter {
        boolean isOtherPerson(int userId);

        UserEntity getUserEntity();

        void getPersonInfo(int userId);

        void flavor(int userId);

        void updateTaskFriend();
    }

    interface View extends BaseView<Presenter> {
        void onGotData(PlayToEarnPerosonInfoResponse.Data data);

        void onFlavorResult(PlayToEarnFlavorResponse response);

        void onUpdateTaskFriendResult(UpdateTaskFriendResponse response);

        void showMsg(String msg);
    }
}
