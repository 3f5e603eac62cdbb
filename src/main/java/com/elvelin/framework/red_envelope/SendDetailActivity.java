package com.elvelin.framework.red_envelope;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.model.RedEnvelopeViewModel;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.red_envelope.entity.ConfigEntity;
import com.elvelin.framework.red_envelope.entity.SendEntity;
import com.elvelin.framework.red_envelope.response.DetailResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

/**
 * Detail screen for one sending round: shows the denominations handed out with their totals, then
 * fetches who received them for that round.
 */
public class SendDetailActivity extends SuperActivity {
    private RedEnvelopeViewModel redEnvelopeModel;
    @BindView(R.id.actionbar_back)
    ImageView actionbar_back;
    @BindView(R.id.actionbar_title)
    TextView actionbar_title;
    @BindView(R.id.sendList)
    RecyclerView sendList;
    @BindView(R.id.total_count)
    TextView total_count;
    @BindView(R.id.total_amount)
    TextView total_amount;
    @BindView(R.id.llyt_get)
    LinearLayout llyt_get;
    @BindView(R.id.getList)
    RecyclerView getList;
    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_red_envelope_detail);
        Toolbar toolbar = (Toolbar) this.findViewById(com.luck.picture.lib.R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.getSupportActionBar().setCustomView(view, layoutParams);
        ButterKnife.bind(this);
        actionbar_title.setText(R.string.red_envelope_v2_detail_title);
        userEntity = UserUtils.getUserEntity();
        redEnvelopeModel = ViewModelProviders.of(this, new RedEnvelopeViewModel.RedEnvelopeViewModelFactory(getApplication())).get(RedEnvelopeViewModel.class);
        if ((this.getIntent().hasExtra("sendEntity"))) {
            redEnvelopeModel.setSendEntity((SendEntity) this.getIntent().getSerializableExtra("sendEntity"));
        }
        sendList.setHasFixedSize(true);
        sendList.setItemAnimator(new DefaultItemAnimator());
        sendList.setLayoutManager(new LinearLayoutManager(this));
        sendList.setNestedScrollingEnabled(false);
        getList.setHasFixedSize(true);
        getList.setItemAnimator(new DefaultItemAnimator());
        getList.setLayoutManager(new LinearLayoutManager(this));
        getList.setNestedScrollingEnabled(false);
        // Relies on the "sendEntity" extra having been set above; without it the value is null and
        // entity.list below throws.
        SendEntity entity = (SendEntity) redEnvelopeModel.getSendEntity().getValue();
        DetailSendAdapter adapter = new DetailSendAdapter(this, entity.list);
        sendList.setAdapter(adapter);
        // Count and value of the envelopes handed out, summed over all denominations
        int totalCount = 0, totalAmount = 0;
        for (ConfigEntity config : entity.list) {
            // totalAmount minus amount is taken as the number already handed out; e.g. totalAmount
            // 10 and amount 3 gives 7 envelopes.
            totalCount += (config.totalAmount - config.amount);
            // Value is count times face value, so 7 envelopes of value 20 add 140; the sum is an
            // int with no overflow check.
            totalAmount += ((config.totalAmount - config.amount) * config.value);
        }
        total_count.setText(String.valueOf(totalCount));
        total_amount.setText(String.valueOf(totalAmount));
        // Runs after the local totals are shown, so the page is filled before the received list
        // arrives.
        get_redenvelope_detail();
    }

    private void get_redenvelope_detail() {
        JsonObject params = new JsonObject();
        params.addProperty("RedEnvelopeAction", "get_redenvelope_detail");
        params.addProperty("dxm_seller", userEntity.getSeller_id());
        // The round comes from the same SendEntity used for the totals, so both sections describe
        // one round.
        params.addProperty("round", ((SendEntity) redEnvelopeModel.getSendEntity().getValue()).round);
        new AsyncHttpUtils().request2(params.toString(), "RewardMainService", ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String responseString, Throwable error) {
                try {
                    // A failed request still lands here; a null or unparsable body ends in the
                    // request-error toast or a logged exception.
                    parseResponse(responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResponse(String responseString) throws Exception {
                DetailResponse response = JsonUtils.fromJson(responseString, DetailResponse.class);
                if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                    // The received section is hidden when the list is null or empty, but the
                    // adapter is still set with that list.
                    llyt_get.setVisibility(response.Data.list != null && response.Data.list.size() > 0 ? View.VISIBLE : View.GONE);
                    DetailGetAdapter adapter = new DetailGetAdapter(SendDetailActivity.this, response.Data.list);
                    getList.setAdapter(adapter);
                } else if (response != null && !TextUtils.isEmpty(response.Message))
                    showToast(response.Message);
                else
                    showToast(R.string.requesterror);
            }
        });
    }

    @OnClick({R.id.actionbar_back})
    public void actionbar_back() {
        onBackPressed();
    }
}
