package com.elvelin.framework.my;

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

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.activity.response.GetRoleInfoRes;
import com.elvelin.framework.activity.response.MyRedResponse;
import com.elvelin.framework.auth.UserAuthActivity;
import com.elvelin.framework.auth.UserAuthFirstActivity;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bountytask.activity.BountyTaskRecordActivity;
import com.elvelin.framework.co_user.agent_for_client.choose_client.ChooseClientForAgentActivity;
import com.elvelin.framework.co_user.agent_for_client.other.info_by_serial_no.InfoByQueryingSerialNoActivity;
import com.elvelin.framework.co_user.agent_for_client.payment_info.list.PaymentInfoListActivity;
import com.elvelin.framework.co_user.order.list.OrderListActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myred.activity.MyRedActivity;
import com.elvelin.framework.myself.activity.MyUserActivity;
import com.elvelin.framework.myself.activity.SetActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.custom.bussiness_card.BussinessCardActivity;
import com.elvelin.framework.myself.guide.activity.BalanceActivity;
import com.elvelin.framework.myself.guide.activity.MySelfGuideActivity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.elvelin.framework.punchcard.PunchCardActivity;
import com.elvelin.framework.reward2.SellerRewardActivity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.CountFormatUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 我的tab
 */
public class MyFragment extends BaseFragment{

    private UserEntity userEntity;

    /**
     * Reloads the punch state whenever a punch is made elsewhere in the app, so the labels below
     * reflect the new result.
     */
    private BroadcastReceiver punchCardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_PUNCHCARD")) {
                loadPunchState();
            }
        }
    };
    @BindView(R.id.client_account_balance)
    LinearLayout client_account_balance;
    @BindView(R.id.payment_info)
    LinearLayout payment_info;
    @BindView(R.id.serial_no_query)
    LinearLayout serial_no_query;
    @BindView(R.id.tixian_amount)
    TextView tixian_amount;
    @BindView(R.id.wallet_balance_amount)
    TextView wallet_balance_amount;
    @BindView(R.id.wallet_red_amount)
    TextView wallet_red_amount;
    @BindView(R.id.xiaban_state)
    TextView xiaban_state;
    @BindView(R.id.shangban_state)
    TextView shangban_state;
    @BindView(R.id.auth_state)
    TextView auth_state;
    @BindView(R.id.llyt_xiaban)
    LinearLayout llyt_xiaban;
    @BindView(R.id.llyt_shangban)
    LinearLayout llyt_shangban;
    @BindView(R.id.llyt_tixian)
    LinearLayout llyt_tixian;
    @BindView(R.id.llyt_auth)
    LinearLayout llyt_auth;
    @BindView(R.id.llyt_wallet)
    LinearLayout llyt_wallet;
    @BindView(R.id.yiquxiao_num)
    TextView yiquxiao_num;
    @BindView(R.id.daifahuo_num)
    TextView daifahuo_num;
    @BindView(R.id.daishouhuo_num)
    TextView daishouhuo_num;
    @BindView(R.id.daishouli_num)
    TextView daishouli_num;
    @BindView(R.id.daifukuan_num)
    TextView daifukuan_num;
    @BindView(R.id.llyt_order)
    LinearLayout llyt_order;
    @BindView(R.id.llyt_task)
    LinearLayout llyt_task;
    @BindView(R.id.userid)
    TextView userid;
    @BindView(R.id.icon)
    SimpleDraweeView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.role)
    TextView role;
    @BindView(R.id.llyt_card)
    LinearLayout llyt_card;
    @BindView(R.id.swipe_refresh_widget)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.llyt_customer)
    LinearLayout llyt_customer;
    @BindView(R.id.llyt_reward)
    LinearLayout llyt_reward;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment manager attaches the returned
        // view.
        View v = inflater.inflate(R.layout.fragment_my_new, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as this fragment's view.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_PUNCHCARD");
        getActivity().registerReceiver(punchCardReceiver, filter);

        // Ties the last-update time shown in the pull header to this fragment.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //会和subscribe的刷新一样
                new CommonTask(MaisidiApplication.getContext()).loadUserInfo();
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        // Hide every optional section first, so that only entries granted by the role menu below
        // become visible. The view is rebuilt on each onCreateView, so nothing carries over from
        // an earlier role.
        llyt_task.setVisibility(View.GONE);
        llyt_order.setVisibility(View.GONE);
        llyt_wallet.setVisibility(View.GONE);
        llyt_auth.setVisibility(View.GONE);
        llyt_tixian.setVisibility(View.GONE);
        llyt_shangban.setVisibility(View.GONE);
        llyt_xiaban.setVisibility(View.GONE);
        llyt_card.setVisibility(View.GONE);
        llyt_customer.setVisibility(View.GONE);
        llyt_reward.setVisibility(View.GONE);
        serial_no_query.setVisibility(View.GONE);
        payment_info.setVisibility(View.GONE);
        client_account_balance.setVisibility(View.GONE);

        // The role is read once when the view is created. Later role changes are not observed by
        // this screen.
        RoleData roleData = ShopSession.getRoleData().getValue();
        if(roleData != null && roleData.role != null){
            GetRoleInfoRes.Role role = roleData.role;
            // The two-space separator is appended only when both client_name and role_name are
            // non-empty. With one of them empty, the other is shown alone.
            this.role.setText(StringUtils.builder().append(role.client_name).append(StringUtils.isNotEmpty(role.client_name) && StringUtils.isNotEmpty(role.role_name) ? "  ": null).append(role.role_name).build());
            // The role line is hidden only when both names are empty.
            this.role.setVisibility(StringUtils.isEmpty(role.client_name) && StringUtils.isEmpty(role.role_name) ? View.GONE : View.VISIBLE);

            // The "我的" menu takes precedence. The "报价我的页面" branch is consulted only when the role
            // has no "我的" menu at all, so a role with both shows only the "我的" children.
            GetRoleInfoRes.Menu menu = role.getMenu("我的");
            if(menu != null){
                if(menu.child != null){
                    // Each child's menu_name switches on one section. Names not listed here, and
                    // duplicate names, have no further effect.
                    for (GetRoleInfoRes.Menu item : menu.child){
                        if("任务管理".equals(item.menu_name)) {
                            llyt_task.setVisibility(View.VISIBLE);
                        }else if("账户金额".equals(item.menu_name)) {
                            llyt_wallet.setVisibility(View.VISIBLE);
                        }else if("身份认证".equals(item.menu_name)) {
                            llyt_auth.setVisibility(View.VISIBLE);
                        }else if("我要提现".equals(item.menu_name)) {
                            llyt_tixian.setVisibility(View.VISIBLE);
                        }else if("上班打卡".equals(item.menu_name)) {
                            llyt_shangban.setVisibility(View.VISIBLE);
                        }else if("下班打卡".equals(item.menu_name)) {
                            llyt_xiaban.setVisibility(View.VISIBLE);
                        }else if("我的名片".equals(item.menu_name)) {
                            llyt_card.setVisibility(View.VISIBLE);
                        } else if("我的奖金".equals(item.menu_name)) {
                            llyt_reward.setVisibility(View.VISIBLE);
                        } else if ("我的客户".equals(item.menu_name)){
                            llyt_customer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (role.getMenu("报价我的页面") != null) {
                llyt_order.setVisibility(View.VISIBLE);
                llyt_shangban.setVisibility(View.VISIBLE);
                llyt_xiaban.setVisibility(View.VISIBLE);

                // These three agent entries appear only in the "报价我的页面" branch, and only for
                // agent-for-client roles.
                if (roleData.isAgent()) {
                    serial_no_query.setVisibility(View.VISIBLE);
                    payment_info.setVisibility(View.VISIBLE);
                    client_account_balance.setVisibility(View.VISIBLE);
                }
            }
        }

        // The observer is bound to the fragment's view lifecycle. It runs after the visibility setup
        // above, which updateViews relies on.
        ShopSession.getUser().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                applyEntity((UserEntity)o);
            }


            private void applyEntity(@Nullable UserEntity user) {
                userEntity = user;

                // Ends the pull-to-refresh animation on every emission, including a null user, so
                // a refresh never stays spinning.
                mPtrFrame.refreshComplete();

                // With a null user the previous values stay on screen, although userEntity itself
                // is cleared.
                if(user != null) {
                    updateViews();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistering is wrapped so that a receiver that is not registered does not abort view
        // teardown.
        try {
            getActivity().unregisterReceiver(punchCardReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Network loads run only for sections the role made visible, so hidden sections cost no
     * requests. This depends on visibility being decided before the first user emission.
     */
    private void updateViews() {
        updateUserInfo();

        if(llyt_auth.getVisibility() == View.VISIBLE)
            updateAuthState();

        if(llyt_wallet.getVisibility() == View.VISIBLE)
            loadRedAmount();

        if(llyt_shangban.getVisibility() == View.VISIBLE)
            loadPunchState();
    }

    private void updateAuthState() {
        // Statuses 4 and 7 share one label. Values outside 1..7 leave the previous text unchanged.
        switch (userEntity.distribution_status){
            case 1: this.auth_state.setText(R.string.userauth_state_success);
                break;
            case 2: this.auth_state.setText(R.string.userauth_state_ing);
                break;
            case 3: this.auth_state.setText(R.string.userauth_state_fail);
                break;
            case 4:
            case 7: this.auth_state.setText(R.string.userauth_state_back_auth);
                break;
            case 5: this.auth_state.setText(R.string.userauth_state_normal);
                break;
            case 6: this.auth_state.setText(R.string.userauth_state_success_yhj);
                break;
        }
    }

    private void updateUserInfo() {

        this.name.setText(StringUtil.nullToEmpty(userEntity.getSeller_name()));
        // The logo is requested at 74 by 74.
        ImageLoader2.load(this.icon, userEntity.getLogo_url(), 74,74,true);
        this.userid.setText(String.format(getString(R.string.my_v2_userid), userEntity.getSeller_id()));

        this.wallet_balance_amount.setText(PriceFormatter.format(userEntity.balance_amount));
        // The money prefix is prepended to the formatted amount. The wallet balance above gets no
        // prefix.
        this.tixian_amount.setText(getString(R.string.money) + PriceFormatter.format(userEntity.can_total_amount));
    }

    private void loadRedAmount(){
        JsonObject root = new JsonObject();
        root.addProperty("ActivityAction","get_redall");
        root.addProperty("user_id", userEntity.getSeller_id());
        // user_type is always sent as "0" from this screen.
        root.addProperty("user_type", "0");


        AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
        asyncHttpUtils.request2(root.toString(), ApiConstants.ACTIVITY_SERVLET,ApiConstants.ACTIVITY_HOST, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                try {
                    MyRedResponse response = JsonUtils.fromJson(content, MyRedResponse.class);
                    // Success needs a parsed response, a non-empty Code and isSuccess(). Otherwise
                    // the server Message is shown, or a generic error when there is none.
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess())
                    {
                        // Only the unopened count is shown. The opened and overdue counts are
                        // cached but not displayed here.
                        wallet_red_amount.setText(String.valueOf(response.Data.no_open));
                        // The three red-packet counts are cached as strings under these keys,
                        // overwriting the previous values on every successful load.
                        PrefsManager.getInstance().putString("red_unremoved", String.valueOf(response.Data.no_open));
                        PrefsManager.getInstance().putString("red_removed", String.valueOf(response.Data.open_num));
                        PrefsManager.getInstance().putString("red_nousedremoved", String.valueOf(response.Data.overdue_num));

                    } else {
                        if (response!= null && !TextUtils.isEmpty(response.Message))
                            showToast(response.Message);
                        else
                            showToast(R.string.requesterror);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadPunchState(){
        if (userEntity == null)
            return;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RewardTaskAction", "task_ispunched");
        jsonObject.addProperty("seller_id", userEntity.seller_id);

        String jString = jsonObject.toString();

        AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
        asyncHttpUtils.request2(jString, ApiConstants.REWARD_TASK_SERVLET,ApiConstants.REWARD_TASK_HOST, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                try {
                    StringResponse response = JsonUtils.fromJson(content, StringResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess())
                    {
                        // The entries are re-enabled only after a successful reply.
                        llyt_shangban.setEnabled(true);
                        llyt_xiaban.setEnabled(true);
                        // Data arrives as a string and is converted with CountFormatUtils before
                        // the comparison.
                        int result = CountFormatUtils.parseInt(response.Data);
                        // The punch result decides both tags. 0 marks both as not yet signed. 1
                        // marks only the clock-off entry as not signed. 2 marks only the clock-in
                        // entry as not signed. Any other value, including a parse to another
                        // number, marks both as signed. A tag of true always pairs with the
                        // "weiqiandao" text set below.
                        llyt_shangban.setTag(result == 0 || result == 2);
                        llyt_xiaban.setTag(result == 0 || result == 1);
                        shangban_state.setText((result == 0 || result == 2) ? R.string.my_v2_daka_weiqiandao : R.string.my_v2_daka_yiqiandao);
                        xiaban_state.setText((result == 0 || result == 1) ? R.string.my_v2_daka_weiqiandao : R.string.my_v2_daka_yiqiandao);

                    } else {
                        if (response!= null && !TextUtils.isEmpty(response.Message))
                            showToast(response.Message);
                        else
                            showToast(R.string.requesterror);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @OnClick({R.id.setting})
    public void setting(){
        startActivity(new Intent(getActivity(), SetActivity.class));
    }

    @OnClick({R.id.icon})
    public void icon(){
        startActivity(new Intent(getActivity(), MyUserActivity.class));
    }

    @OnClick({R.id.task_daicanyu})
    public void task_daicanyu(){
        // This switches the host's tabs to item 0 by broadcast instead of opening a new screen.
        getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM")
                .putExtra("item", 0)
                .putExtra("smoothScroll", true));
    }

    @OnClick({R.id.task_shenhezhong})
    public void task_shenhezhong(){
        startActivity(new Intent(getActivity(), BountyTaskRecordActivity.class)
                .putExtra("item", 1));
    }

    @OnClick({R.id.task_bohui})
    public void task_bohui(){
        startActivity(new Intent(getActivity(), BountyTaskRecordActivity.class)
                .putExtra("item", 2));
    }

    @OnClick({R.id.task_yiwancheng})
    public void task_yiwancheng(){
        startActivity(new Intent(getActivity(), BountyTaskRecordActivity.class)
                .putExtra("item", 4));
    }

    @OnClick({R.id.task_my})
    public void task_my(){
        startActivity(new Intent(getActivity(), BountyTaskRecordActivity.class));
    }

    @OnClick({R.id.llyt_order_all})
    public void llyt_order_all(){
        // An empty status string is passed for the full order list. The other order entries pass
        // their own fixed status codes.
        OrderListActivity.start(getContext(), "");
    }

    @OnClick({R.id.llyt_daifukuan})
    public void llyt_daifukuan(){
        OrderListActivity.start(getContext(), "0");
    }

    @OnClick({R.id.llyt_daishouli})
    public void llyt_daishouli(){
        OrderListActivity.start(getContext(), "100");
    }

    @OnClick({R.id.llyt_daifahuo})
    public void llyt_daifahuo(){
        OrderListActivity.start(getContext(), "102");
    }

    @OnClick({R.id.llyt_daishouhuo})
    public void llyt_daishouhuo(){
        OrderListActivity.start(getContext(), "101");
    }

    @OnClick({R.id.llyt_yiquxiao})
    public void llyt_yiquxiao(){
        OrderListActivity.start(getContext(), "11");
    }

    @OnClick({R.id.wallet_balance})
    public void wallet_balance(){
        startActivity(new Intent(getActivity(), BalanceActivity.class));
    }

    @OnClick({R.id.wallet_red})
    public void wallet_red(){
        // The current user is forwarded as "UserEntity" along with unRemoved set to 1.
        startActivity(new Intent(getActivity(), MyRedActivity.class)
                .putExtra("UserEntity", userEntity)
                .putExtra("unRemoved", 1));
    }

    @OnClick({R.id.llyt_auth})
    public void llyt_auth(){
        // Taps before the first user emission are ignored.
        if (userEntity == null)
            return;

        // Statuses 4, 6 and 7 open nothing. Status 5 starts at the first auth screen. Every other
        // status opens UserAuthActivity with the status passed as "state".
        switch (userEntity.distribution_status){
            case 4 :
            case 6 :
            case 7 :
                break;
            case 5 :
                startActivity(new Intent(getActivity(), UserAuthFirstActivity.class));
                break;
            default:
                startActivity(new Intent(getActivity(), UserAuthActivity.class)
                        .putExtra("state", userEntity.distribution_status));
                break;
        }
    }

    @OnClick({R.id.llyt_tixian})
    public void llyt_tixian(){
        startActivity(new Intent(getActivity(), MySelfGuideActivity.class));
    }

    @OnClick({R.id.llyt_shangban})
    public void llyt_shangban(){
        // The tag stays null until a punch-state reply succeeds, so taps before that do nothing.
        // Once set, the Boolean is passed as "tag" together with type 1 for clock-in.
        if (llyt_shangban.getTag() == null || !(llyt_shangban.getTag() instanceof Boolean))
            return;

        startActivity(new Intent(getActivity(), PunchCardActivity.class)
                .putExtra("type",1)
                .putExtra("tag",(Boolean)llyt_shangban.getTag()));
    }

    @OnClick({R.id.llyt_xiaban})
    public void llyt_xiaban(){
        // Same guard as the clock-in entry. Type 2 marks clock-off.
        if (llyt_xiaban.getTag() == null || !(llyt_xiaban.getTag() instanceof Boolean))
            return;

        startActivity(new Intent(getActivity(), PunchCardActivity.class)
                .putExtra("type",2)
                .putExtra("tag",(Boolean)llyt_xiaban.getTag()));
    }

    @OnClick({R.id.llyt_card})
    public void llyt_card(){
        startActivity(new Intent(getActivity(), BussinessCardActivity.class));
    }

    @OnClick({R.id.llyt_reward})
    public void llyt_reward() {
        startActivity(new Intent(getActivity(), SellerRewardActivity.class));
    }

    @OnClick(R.id.serial_no_query)
    public void serial_no_query() {
        startActivity(new Intent(getActivity(), InfoByQueryingSerialNoActivity.class));
    }

    @OnClick(R.id.payment_info)
    public void payment_info() {
        startActivity(new Intent(getActivity(), PaymentInfoListActivity.class));
    }

    @OnClick(R.id.client_account_balance)
    public void client_account_balance() {
        // The chooser is opened in function mode 1.
        ChooseClientForAgentActivity.startWithFunctionMode(getContext(), 1);
    }
}
