package com.elvelin.framework.co_user.other.info_by_serial_no;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.ScanCodeActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.StringUtil;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.JsonUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up stock and movement records for one serial number, which is typed in or scanned, and
 * shows each record as an expanded group.
 */
public class InfoByQueryingSerialNoActivity extends SuperActivity {
    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.confirm)
    View confirm;
    @BindView(R.id.lv)
    ExpandableListView lv;

    private UserEntity userEntity;
    private InfoByQueryingSerialNoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serial_no_query);
        ButterKnife.bind(this);

        // Takes the current user once. Queries use its seller_id, so a null user makes
        // updateSerialNOInfo throw.
        userEntity = (UserEntity) ShopSession.getUser().getValue();

        adapter = new InfoByQueryingSerialNoAdapter(this);
        // Removes the expand arrow, because every group is expanded in code and stays open.
        lv.setGroupIndicator(null);
        lv.setAdapter(adapter);


        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setStroke(1, ContextCompat.getColor(this, R.color.black));
        drawable2.setCornerRadius(DensityUtils.dip2px(this, 5));
        input.setBackground(drawable2);
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(ContextCompat.getColor(this, R.color.custom_orange));
        drawable1.setCornerRadius(DensityUtils.dip2px(this, 10));
        confirm.setBackground(drawable1);

    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    @OnClick(R.id.confirm)
    public void confirm(View v) {
        String serialNO = input.getText().toString().trim();
        if (StringUtil.isEmpty(serialNO)) {
            ToastUtils.show("录入串号");
            return;
        }
        updateSerialNOInfo(serialNO);
    }

    public static final int REQ_CODE_SCAN = 1;

    @OnClick(R.id.code)
    public void code(View v) {
        ScanCodeActivity.start(this, getString(R.string.input_serial_no), getString(R.string.scan_serial_no), REQ_CODE_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A scan only fills the input. The user still has to tap confirm to run the query.
        if (requestCode == REQ_CODE_SCAN && resultCode == RESULT_OK){
            input.setText(intent.getStringExtra("data"));
        }
    }

    public void updateSerialNOInfo(String serialNO) {
        // Clears the old results first so a failed or empty reply never leaves stale records on
        // screen.
        adapter.setData(null);//clear
        progress.setVisibility(View.VISIBLE);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("seller_id", userEntity.seller_id);
            jsonObject.put("serialcode", serialNO);

            new AsyncHttpUtils().request(jsonObject.toString(), ApiConstants.SERIAL_NO_QUERY_ACTION, ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String result, Throwable error) {
                    // The spinner is hidden before any check, so a failure or an unparsable reply
                    // never leaves it showing.
                    progress.setVisibility(View.GONE);
                    InfoByQuerySerialNORes response = JsonUtils.fromJson(result,InfoByQuerySerialNORes.class);
                    if (response == null) {
                        ToastUtils.show(R.string.requesterror);
                        return;
                    }
                    if (!response.isSuccess()) {
                        ToastUtils.show(response.Message);
                        return;
                    }
                    if(response.Data!=null) {
                        // Null records are removed here, and the adapter skips nulls as well.
                        for (Iterator<InfoByQuerySerialNORes.Item> iterator = response.Data.iterator(); iterator.hasNext(); ) {
                            InfoByQuerySerialNORes.Item item = iterator.next();
                            if(item==null){
                                iterator.remove();
                            }
                        }
                    }
                    adapter.setData(response.Data);

                    // Groups are expanded after setData, because expandGroup needs the new group
                    // count.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        lv.expandGroup(i);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
