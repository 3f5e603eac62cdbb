package rewardaccount;

import android.view.View;

import androidx.lifecycle.Observer;

import app.compat2.CompatHelper;

import base.Resource;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.user.reward_account.BindRewardAccountReq;
import com.selberix.asdsellerapk.user.reward_account.RewardAccountActivity;

import network.NetworkClient;

import util.StringUtils;

/**
 * The reward account's confirm button: binds the Alipay account under the name typed (both
 * needed, one request at a time); on success the seller's accounts are read again and the screen
 * closes through the view model's result.
 */
public final class RewardAccountSaveClickListener implements View.OnClickListener, Observer<Object> {
    public final RewardAccountActivity activity;

    public RewardAccountSaveClickListener(RewardAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String name = activity.nameInput.getText().toString().trim();
        String account = activity.accountInput.getText().toString().trim();
        RewardAccountViewModel viewModel = activity.viewModel;
        if (name.isEmpty() || account.isEmpty() || Boolean.TRUE.equals(viewModel.loading.getValue())) {
            return;
        }
        viewModel.loading.setValue(Boolean.TRUE);
        NetworkClient.execute(new BindRewardAccountReq(name, account), true).observe(activity, this);
    }

    @Override
    public void onChanged(Object value) {
        BaseResponse response = (BaseResponse) value;
        RewardAccountViewModel viewModel = activity.viewModel;
        viewModel.loading.setValue(Boolean.FALSE);
        if (response != null && response.isSuccess()) {
            App.instance.loadRewardAccount(false);
            CompatHelper.showToastText(StringUtils.orDefault(response.Message, "成功"));
            viewModel.postEvent(Resource.success(null));
        }
    }
}
