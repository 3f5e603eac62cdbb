package com.elvelin.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elvelin.framework.activity.response.MyRedResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.auth.UserAuthActivity;
import com.elvelin.framework.auth.UserAuthFirstActivity;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bountytask.activity.BountyTaskRecordActivity;
import com.elvelin.framework.chat.ChatMyShopActivity;
import com.elvelin.framework.http.response.IntegerResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.message.MessageNewActivity;
import com.elvelin.framework.moments.MomentsListActivity;
import com.elvelin.framework.myred.activity.MyRedActivity;
import com.elvelin.framework.myself.activity.MyUserActivity;
import com.elvelin.framework.myself.activity.SetActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.custom.bussiness_card.BussinessCardActivity;
import com.elvelin.framework.myself.custom.customer.CustomerActivity;
import com.elvelin.framework.myself.custom.order.list.PayOffOrderListActivity;
import com.elvelin.framework.myself.guide.activity.BalanceActivity;
import com.elvelin.framework.myself.guide.activity.MySelfGuideActivity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.elvelin.framework.punchcard.PunchCardActivity;
import com.elvelin.framework.reward2.SellerRewardActivity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    private SimpleDraweeView userIcon;
    private TextView sellerName;
    private TextView sellerId;
    private TextView balanceAmount;
    private TextView redNoOpen;
    private TextView yhjState;
    private TextView userAuthState;
    private TextView takeoutAmount;
    private TextView shangbanState;
    private TextView xiabanState;
    private PtrClassicFrameLayout refreshLayout;
    private UserEntity user;
    private LinearLayout shangbanLayout;
    private LinearLayout xiabanLayout;
    private LinearLayout userAuthLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the content is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The application context is used so the task does not hold on to this fragment's
                // activity.
                new CommonTask(MaisidiApplication.getContext()).loadSellerBasicInfo();
            }
        });
        refreshLayout.disableWhenHorizontalMove(true);

        userIcon = (SimpleDraweeView) view.findViewById(R.id.usericon);
        sellerName = (TextView) view.findViewById(R.id.seller_name);
        sellerId = (TextView) view.findViewById(R.id.seller_id);
        balanceAmount = (TextView) view.findViewById(R.id.balance_amount);
        redNoOpen = (TextView) view.findViewById(R.id.red_no_open);
        userAuthLayout = (LinearLayout) view.findViewById(R.id.llyt_userauth);
        yhjState = (TextView) view.findViewById(R.id.yhj_state);
        userAuthState = (TextView) view.findViewById(R.id.userauth_state);
        takeoutAmount = (TextView) view.findViewById(R.id.takeout_amount);
        shangbanLayout = (LinearLayout) view.findViewById(R.id.llyt_shangban);
        shangbanState = (TextView) view.findViewById(R.id.shangban_state);
        xiabanLayout = (LinearLayout) view.findViewById(R.id.llyt_xiaban);
        xiabanState = (TextView) view.findViewById(R.id.xiaban_state);

        view.findViewById(R.id.llyt_myself_user).setOnClickListener(this);
        view.findViewById(R.id.llyt_message).setOnClickListener(this);
        view.findViewById(R.id.usericon).setOnClickListener(this);
        view.findViewById(R.id.task_unjoin).setOnClickListener(this);
        view.findViewById(R.id.task_shenhe).setOnClickListener(this);
        view.findViewById(R.id.task_fail).setOnClickListener(this);
        view.findViewById(R.id.task_finish).setOnClickListener(this);
        view.findViewById(R.id.task_my).setOnClickListener(this);
        view.findViewById(R.id.llyt_balance_amount).setOnClickListener(this);
        view.findViewById(R.id.llyt_red_no_open).setOnClickListener(this);
        view.findViewById(R.id.llyt_yhj).setOnClickListener(this);
        view.findViewById(R.id.llyt_userauth).setOnClickListener(this);
        view.findViewById(R.id.llyt_takeout).setOnClickListener(this);
        view.findViewById(R.id.llyt_moments).setOnClickListener(this);
        view.findViewById(R.id.llyt_kefu).setOnClickListener(this);
        view.findViewById(R.id.llyt_bussiness_card).setOnClickListener(this);
        view.findViewById(R.id.llyt_payoff_orders).setOnClickListener(this);
        view.findViewById(R.id.llyt_customers).setOnClickListener(this);
        view.findViewById(R.id.llyt_switch_interface).setOnClickListener(this);
        view.findViewById(R.id.reward).setOnClickListener(this);
        shangbanLayout.setOnClickListener(this);
        xiabanLayout.setOnClickListener(this);

        // swallows clicks so they do not reach the views underneath
        view.findViewById(R.id.temp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The receiver must be registered before the first loads start, so a broadcast sent during
        // them is not lost.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO");
        filter.addAction("com.selberix.asdsellerapk.ACTION_PUNCHCARD");
        filter.addAction("com.selberix.asdsellerapk.ACTION_USERAUTH_REFRESH");
        ContextCompat.registerReceiver(getActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The cached user must be set before updateUserInfo and the three requests, because all of
        // them read its fields.
        user = UserUtils.getUser();
        updateUserInfo();
        loadRedPackets();
        loadRewardCheckState();
        loadPunchState();
    }

    private void updateUserInfo() {
        // The icon is loaded at 74 by 74; the meaning of the final true flag is defined by
        // ImageLoader2.
        ImageLoader2.load(userIcon, user.getLogo_url(), 74, 74, true);
        sellerName.setText(StringUtil.toDisplayText(user.getSeller_name()));
        sellerId.setText(String.format(getString(R.string.my_v2_seller_id), user.getSeller_id()));
        balanceAmount.setText(PriceFormatter.format(user.balance_amount));
        // The amount shown gets the currency string in front, while the balance above is shown
        // formatted but without it.
        takeoutAmount.setText(getString(R.string.money) + PriceFormatter.format(user.can_total_amount));
    }


    private void loadRedPackets() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ActivityAction", "get_redall");
        jsonObject.addProperty("user_id", user.getSeller_id());
        // user_type is sent as the string "0", not as a number.
        jsonObject.addProperty("user_type", "0");
        String rongParam = jsonObject.toString();
        AsyncHttpUtils httpUtils = new AsyncHttpUtils();
        httpUtils.request2(rongParam, ApiConstants.ACTIVITY_ENDPOINT, ApiConstants.RED_PACKET_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int i, String s, Throwable throwable) {
                try {
                    MyRedResponse response = JsonUtils.fromJson(s, MyRedResponse.class);
                    // A reply counts as failed if it cannot be parsed, has an empty Code, or
                    // isSuccess is false; the server Message is shown when present, otherwise the
                    // generic request-error text.
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    } else {
                        redNoOpen.setText(String.valueOf(response.Data.no_open));
                        // The three red-packet counts are also saved to prefs so other screens can
                        // read them without making this request again.
                        PrefsManager.getInstance().putString("red_unremoved", String.valueOf(response.Data.no_open));
                        PrefsManager.getInstance().putString("red_removed", String.valueOf(response.Data.open_num));
                        PrefsManager.getInstance().putString("red_nousedremoved", String.valueOf(response.Data.overdue_num));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadRewardCheckState() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RewardTaskAction", "get_reward_checkstate");
        jsonObject.addProperty("seller_id", user.getSeller_id());
        AsyncHttpUtils httpUtils = new AsyncHttpUtils();
        httpUtils.request2(jsonObject.toString(), ApiConstants.REWARD_TASK_ENDPOINT, ApiConstants.REWARD_CHECK_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int i, String s, Throwable throwable) {
                try {
                    IntegerResponse response = JsonUtils.fromJson(s, IntegerResponse.class);
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    } else {
                        updateUserAuthState(response.Data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void updateUserAuthState(int state) {
        // Both tags store the raw state so onClick can decide later which screen, if any, to open;
        // states with no case below still store the tag but leave the labels and visibility
        // unchanged.
        yhjState.setTag(state);
        userAuthState.setTag(state);
        switch (state) {
            case 1:
                // States 1, 6, 4 and 7 hide the auth row; 2, 3 and 5 show it.
                userAuthLayout.setVisibility(View.GONE);
                yhjState.setText(R.string.userauth_state_success);
                userAuthState.setText(R.string.userauth_state_success);
                break;
            case 2:
                userAuthLayout.setVisibility(View.VISIBLE);
                yhjState.setText(R.string.userauth_state_ing);
                userAuthState.setText(R.string.userauth_state_ing);
                break;
            case 3:
                userAuthLayout.setVisibility(View.VISIBLE);
                yhjState.setText(R.string.userauth_state_fail);
                userAuthState.setText(R.string.userauth_state_fail);
                break;
            case 5:
                userAuthLayout.setVisibility(View.VISIBLE);
                yhjState.setText(R.string.userauth_state_normal);
                userAuthState.setText(R.string.userauth_state_normal);
                break;
            case 6:
                userAuthLayout.setVisibility(View.GONE);
                // State 6 is the only one where the two labels differ: the yhj row shows its
                // success text, the auth row shows the back-auth text.
                yhjState.setText(R.string.userauth_state_success_yhj);
                userAuthState.setText(R.string.userauth_state_back_auth);
                break;
            case 4:
            case 7:
                userAuthLayout.setVisibility(View.GONE);
                yhjState.setText(R.string.userauth_state_back_auth);
                userAuthState.setText(R.string.userauth_state_back_auth);
                break;
            default:
                break;
        }
    }

    private void loadPunchState() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RewardTaskAction", "task_ispunched");
        // Here seller_id is sent as a number, while the other two requests send it through
        // getSeller_id().
        jsonObject.addProperty("seller_id", Integer.valueOf(user.seller_id));
        String rongParam = jsonObject.toString();
        AsyncHttpUtils httpUtils = new AsyncHttpUtils();
        httpUtils.request2(rongParam, ApiConstants.REWARD_TASK_ENDPOINT, ApiConstants.PUNCH_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int i, String s, Throwable throwable) {
                try {
                    IntegerResponse response = JsonUtils.fromJson(s, IntegerResponse.class);
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    } else {
                        // Both rows are enabled on any successful reply, even when Data has no
                        // matching case below, which leaves the earlier tags and labels in place.
                        shangbanLayout.setEnabled(true);
                        xiabanLayout.setEnabled(true);
                        switch (response.Data) {
                            // 未上班
                            case 0:
                                // The Boolean tag on each row is passed to PunchCardActivity as
                                // "tag" on click; each case below sets both tags together with the
                                // matching label and colour.
                                shangbanLayout.setTag(true);
                                xiabanLayout.setTag(true);
                                shangbanState.setText(R.string.punchcard_state_no);
                                shangbanState.setTextColor(getResources().getColor(R.color.gray_custom));
                                xiabanState.setText(R.string.punchcard_state_no);
                                xiabanState.setTextColor(getResources().getColor(R.color.gray_custom));
                                break;
                            // 已上班-未下班
                            case 1:
                                shangbanLayout.setTag(false);
                                xiabanLayout.setTag(true);
                                shangbanState.setText(R.string.punchcard_state_yes);
                                shangbanState.setTextColor(getResources().getColor(R.color.black_custom4));
                                xiabanState.setText(R.string.punchcard_state_no);
                                xiabanState.setTextColor(getResources().getColor(R.color.gray_custom));
                                break;
                            // 已下班
                            case 2:
                                shangbanLayout.setTag(true);
                                xiabanLayout.setTag(false);
                                shangbanState.setText(R.string.punchcard_state_no);
                                shangbanState.setTextColor(getResources().getColor(R.color.gray_custom));
                                xiabanState.setText(R.string.punchcard_state_yes);
                                xiabanState.setTextColor(getResources().getColor(R.color.black_custom4));
                                break;
                            // State 3 marks both clock-in and clock-out as done, so both tags are
                            // false and both labels show the "yes" text.
                            case 3:
                                shangbanLayout.setTag(false);
                                xiabanLayout.setTag(false);
                                shangbanState.setText(R.string.punchcard_state_yes);
                                shangbanState.setTextColor(getResources().getColor(R.color.black_custom4));
                                xiabanState.setText(R.string.punchcard_state_yes);
                                xiabanState.setTextColor(getResources().getColor(R.color.black_custom4));
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it only updates views
     * while they exist.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO")) {
                // The seller-info broadcast also marks the end of pull-to-refresh, because
                // onRefreshBegin only starts refreshSellerInfo and never stops the spinner itself.
                refreshLayout.refreshComplete();
                // The user is read again so the new seller info is shown and used in the requests
                // that follow.
                user = UserUtils.getUser();
                updateUserInfo();
                loadRedPackets();
                loadRewardCheckState();
                loadPunchState();
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PUNCHCARD")) {
                loadPunchState();
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_USERAUTH_REFRESH")) {
                loadRewardCheckState();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Unregistering a receiver that is not registered throws, so the exception is caught to
        // keep the view teardown going.
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        view.getTag();
        switch (view.getId()) {
            case R.id.llyt_moments:
                startActivity(new Intent(getActivity(), MomentsListActivity.class));
                break;
            case R.id.llyt_message:
                startActivity(new Intent(getActivity(), MessageNewActivity.class));
                break;
            case R.id.usericon:
                startActivity(new Intent(getActivity(), MyUserActivity.class));
                break;
            case R.id.llyt_myself_user:
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.task_unjoin:
                // This does not open a screen; it broadcasts a request for the host to switch to
                // tab 0 with smooth scrolling.
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM").putExtra("item", 0).putExtra("smoothScroll", true));
                break;
            case R.id.task_shenhe:
                // The "item" extras 1, 2 and 4 choose the tab BountyTaskRecordActivity opens on;
                // task_my sends none and gets that activity's default.
                startActivity(new Intent(getActivity(), BountyTaskRecordActivity.class).putExtra("item", 1));
                break;
            case R.id.task_fail:
                startActivity(new Intent(getActivity(), BountyTaskRecordActivity.class).putExtra("item", 2));
                break;
            case R.id.task_finish:
                startActivity(new Intent(getActivity(), BountyTaskRecordActivity.class).putExtra("item", 4));
                break;
            case R.id.task_my:
                startActivity(new Intent(getActivity(), BountyTaskRecordActivity.class));
                break;
            case R.id.llyt_balance_amount:
                startActivity(new Intent(getActivity(), BalanceActivity.class));
                break;
            case R.id.llyt_red_no_open:
                // unRemoved=1 opens the red-packet screen on the unopened packets, matching the
                // counter shown on this row.
                startActivity(new Intent(getActivity(), MyRedActivity.class).putExtra("UserEntity", user).putExtra("unRemoved", 1));
                break;
            case R.id.llyt_takeout:
                startActivity(new Intent(getActivity(), MySelfGuideActivity.class));
                break;
            case R.id.llyt_yhj:
                // The tag holds the state from updateUserAuthState; it is null until the reward
                // check-state request has succeeded, so taps before then do nothing.
                if (yhjState.getTag() == null || !(yhjState.getTag() instanceof Integer)) return;
                // States 1, 4, 6 and 7 are the ones that hide the auth row, and here they also
                // block the yhj entry; states 2, 3 and 5 open the first auth screen with the yhj
                // title.
                if ((int) yhjState.getTag() == 1 || (int) yhjState.getTag() == 4 || (int) yhjState.getTag() == 6 || (int) yhjState.getTag() == 7)
                    return;
                startActivity(new Intent(getActivity(), UserAuthFirstActivity.class).putExtra("title", getString(R.string.userauth_submit_title_yhj)));
                break;
            case R.id.llyt_userauth:
                if (userAuthState.getTag() == null || !(userAuthState.getTag() instanceof Integer)) return;
                // Unlike the yhj row, state 1 is not blocked here, but updateUserAuthState hides
                // this row in state 1, so it cannot normally be tapped then.
                if ((int) userAuthState.getTag() == 4 || (int) userAuthState.getTag() == 6 || (int) userAuthState.getTag() == 7)
                    return;
                // State 5 opens the first step of authentication; every other state left (2, 3, or
                // one with no case in the switch) opens UserAuthActivity with that state passed
                // along.
                if ((int) userAuthState.getTag() == 5) {
                    startActivity(new Intent(getActivity(), UserAuthFirstActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), UserAuthActivity.class).putExtra("state", (int) userAuthState.getTag()));
                }
                break;
            case R.id.llyt_customers:
                startActivity(new Intent(getActivity(), CustomerActivity.class));
                break;
            case R.id.llyt_kefu:
                startActivity(new Intent(getActivity(), ChatMyShopActivity.class));
                break;
            case R.id.llyt_bussiness_card:
                startActivity(new Intent(getActivity(), BussinessCardActivity.class));
                break;
            case R.id.llyt_payoff_orders:
                startActivity(new Intent(getActivity(), PayOffOrderListActivity.class));
                break;
            case R.id.llyt_xiaban:
            case R.id.llyt_shangban:
                // The Boolean tag is set only after a successful punch-state reply, so until then
                // both punch rows ignore taps.
                if (view.getTag() == null || !(view.getTag() instanceof Boolean)) return;
                if (view.getId() == R.id.llyt_shangban) {
                    startActivity(new Intent(getActivity(), PunchCardActivity.class).putExtra("type", 1)
                            .putExtra("tag", (boolean) view.getTag()));
                } else if (view.getId() == R.id.llyt_xiaban) {
                    startActivity(new Intent(getActivity(), PunchCardActivity.class).putExtra("type", 2)
                            .putExtra("tag", (boolean) view.getTag()));
                }
                break;
            case R.id.llyt_switch_interface:
                startActivity(new Intent(getActivity(), SwitchInterfaceActivity.class));
                break;
            case R.id.reward:
                // Taps on the reward entry by users who are not sellers are ignored.
                if (user.isSeller()) {
                    startActivity(new Intent(getActivity(), SellerRewardActivity.class));
                }
                break;
            default:
                break;
        }
    }

}
