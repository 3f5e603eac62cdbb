package com.elvelin.framework.play2earn.main;

import com.elvelin.framework.base.BasePresenter;
import com.elvelin.framework.base.BaseView;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.repository.bean.response.PlayToEarnResponse;

/**
 * Ties the presenter and view together. The action passed to subscribe() is echoed back to
 * onGotData() so the view can tell a subscribe from an unsubscribe.
 */
public class PlayToEarnContract {
	public static int ACTION_SUBSCRIBE = 1;
	public static int ACTION_UNSUBSCRIBE = 2;

	interface Presenter extends BasePresenter {
		void subscribe();

		void subscribe(int action);

		void onLogin();

		UserEntity getUserEntity();
	}

	interface View extends BaseView<PlayToEarnContract.Presenter> {
		void onGotData(PlayToEarnResponse.Data data, int action);
	}
}
