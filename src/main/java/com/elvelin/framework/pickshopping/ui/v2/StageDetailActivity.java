package com.elvelin.framework.pickshopping.ui.v2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.adapter.SelectStageAdapter;
import com.elvelin.framework.pickshopping.ui.v2.entity.StageEntity;
import com.elvelin.framework.pickshopping.ui.v2.response.StageResponse;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * 分期明细
 */

public class StageDetailActivity extends SuperActivity implements View.OnClickListener {

    /**
     * Screen that lists instalment plans for one amount and returns the chosen plan to the caller
     * as "stageEntity".
     */
    private ListView listView;
    private TextView total_price, allcharge;
    private TextView footerView;
    private SelectStageAdapter adapter;
    private UserEntity userEntity;
    private StageEntity stageEntity;
    private double amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage_detail);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        // The -1, -1 values are MATCH_PARENT for both width and height, so the custom bar fills
        // the toolbar and its title is centred.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                -1, -1, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(actionbarView, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.submit_v2_stage_detail_title);

        listView = (ListView) findViewById(android.R.id.list);
        total_price = (TextView) findViewById(R.id.total_price);
        allcharge = (TextView) findViewById(R.id.allcharge);
        footerView = (TextView) LayoutInflater.from(this).inflate(R.layout.textview, null);
        // The footer is not selectable, so a tap on it never reaches the item click listener that
        // marks a plan as checked.
        listView.addFooterView(footerView, null, false);
        userEntity = UserUtils.getUser();
        // The caller's current plan is kept here and replaced on each selection. The confirm
        // button sends back whatever this field holds.
        stageEntity = getIntent().hasExtra("stageEntity") ? (StageEntity) getIntent().getSerializableExtra("stageEntity") : null;
        amount = getIntent().getDoubleExtra("amount", 0);
        adapter = new SelectStageAdapter(this);
        adapter.setOnItemSelectListener(new SelectStageAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // The list's tag holds the selected position, and it starts at 0 for the
                // no-instalment row.
                listView.setTag(position);
                stageEntity = adapter.getList().get(position);
                allcharge.setText(String.format(StageDetailActivity.this.getString(R.string.submit_v2_stage_allcharge), PriceFormatter.format(stageEntity.allcharge)));
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                adapter.check(position);
            }
        });
        total_price.setText("￥" + PriceFormatter.format(amount));
        // This shows the charge of the plan passed in, before the server list arrives.
        if (stageEntity != null) {
            allcharge.setText(String.format(getString(R.string.submit_v2_stage_allcharge), PriceFormatter.format(stageEntity.allcharge)));
        }

        // The dialog stays up until a response arrives, and the callback hides it on every path.
        showProgressDialog(R.string.loading);
        getFundShareInfo();
    }

    /**
     * Posts the seller id and the amount, and fills the list with a leading no-instalment row
     * followed by the plans from the server.
     */
    private void getFundShareInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("FundShareAction", "Get_FundShare_Info");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            jsonObject.put("Amount", amount);

            new AsyncHttpUtils().request2(jsonObject.toString(), "getMainShowGoods", ApiConstants.FUND_SHARE_URL,
                    new AsyncHttpUtils.OnResponseListener() {
                        @Override
                        public void onResponse(int i, String s, Throwable throwable) {
                            hideProgressDialog();
                            StageResponse response = JsonUtils.fromJson(s, StageResponse.class);
                            // Only the code "0000" counts as success. Otherwise the server message
                            // is shown, or a generic error if the message is empty.
                            if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                                if (response != null && !TextUtils.isEmpty(response.Message)) {
                                    showToast(response.Message);
                                } else {
                                    showToast(R.string.requesterror);
                                }
                                return;
                            }
                            // When there are no plans, the list stays empty and no footer text is
                            // set.
                            if (response.Data == null || response.Data.fsmst.size() == 0) {
                                return;
                            }

                            footerView.setText(response.Data.txt.text_value);

                            // This synthetic row has stage_num 0 and the full amount, so it always
                            // sits at index 0, ahead of the server plans.
                            StageEntity stageEntity = new StageEntity();
                            stageEntity.stage_num = 0;
                            stageEntity.amount = amount;
                            stageEntity.checked = false;
                            adapter.getList().add(stageEntity);
                            listView.setTag(0);
                            adapter.getList().addAll(response.Data.fsmst);

                            // This marks the first row whose funshareid matches the incoming plan.
                            // Any later row with the same id stays unchecked.
                            for (int i1 = 0; StageDetailActivity.this.stageEntity != null && i1 < adapter.getList().size(); i1++) {
                                if (StageDetailActivity.this.stageEntity.funshareid == adapter.getList().get(i1).funshareid) {
                                    adapter.getList().get(i1).checked = true;
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving by the back button or the toolbar arrow returns RESULT_CANCELED, so the caller keeps
     * its previous plan.
     */
    private void back() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                back();
                break;
            case R.id.confirm:
                // Only the confirm button returns RESULT_OK along with the last selected plan.
                setResult(RESULT_OK, new Intent().putExtra("stageEntity", stageEntity));
                finish();
                break;
        }
    }
}
