package com.elvelin.framework.co_user.agent_for_client.other.info_by_serial_no;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.ScanCodeActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up stock and movement details by serial number, typed in or scanned, and shows one
 * expanded group per record.
 */
public class InfoByQueryingSerialNoActivity extends SuperActivity {

    /**
     * This request code tells onActivityResult that the result came from ScanCodeActivity.
     */
    public static final int REQ_CODE_SCAN = 1;

    @BindView(R.id.progress)
    View progress;

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.input)
    EditText input;

    @BindView(R.id.confirm)
    View confirm;

    @BindView(R.id.lv)
    ExpandableListView lv;

    private InfoByQueryingSerialNoAdapter adapter;
    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serial_no_query);
        ButterKnife.bind(this);

        title.setText("串号查询");

        // The progress view starts hidden because no query runs until the user confirms.
        progress.setVisibility(View.GONE);
        userEntity = (UserEntity) ShopSession.getUser().getValue();
        adapter = new InfoByQueryingSerialNoAdapter(this);
        lv.setGroupIndicator(null);
        lv.setAdapter(adapter);
        // The input box gets a 1-pixel black outline with 5 dp corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(1, ContextCompat.getColor(this, R.color.black));
        drawable.setCornerRadius(DensityUtils.dp2px(this, 5.0F));
        input.setBackground(drawable);

        drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(this, R.color.custom_orange));
        drawable.setCornerRadius(DensityUtils.dp2px(this, 10.0F));
        confirm.setBackground(drawable);
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    @OnClick(R.id.confirm)
    public void confirm(View view) {
        // Input is trimmed, so an entry made only of spaces counts as empty and is not sent.
        String s = input.getText().toString().trim();
        if (StringUtils.isEmpty(s)) {
            ToastUtils.show("录入串号");
        } else {
            updateSerialNOInfo(s);
        }
    }

    @OnClick(R.id.code)
    public void code(View view) {
        ScanCodeActivity.start(this, getString(R.string.input_serial_no), getString(R.string.scan_serial_no), REQ_CODE_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQ_CODE_SCAN:
            // Data is read only when the result is OK; the scanned text fills the box but is not
            // submitted until confirm is pressed.
            if (resultCode == RESULT_OK) input.setText(data.getStringExtra("data"));
            break;
        }
    }

    public void updateSerialNOInfo(String serialNO) {
        // Clearing first removes the previous query's results before the new request goes out.
        adapter.setData(null);
        progress.setVisibility(View.VISIBLE);

        try {
            JSONObject params = new JSONObject();
            params.put("seller_id", userEntity.seller_id);
            params.put("serialcode", serialNO);

            // The body is the JSON text holding seller_id and serialcode.
            new AsyncHttpUtils().request2(params.toString(), ApiConstants.serialNoQueryUrl, ApiConstants.serialNoQueryApi, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String content, Throwable error) {
                    // The progress view is hidden on every response, before parsing, so it also
                    // hides on failure.
                    progress.setVisibility(View.GONE);
                    // If the content cannot be parsed, res ends up null and the generic
                    // request-error toast is shown.
                    InfoByQuerySerialNORes res = JsonUtils.fromJson(content, InfoByQuerySerialNORes.class);
                    if (res == null) {
                        ToastUtils.show(R.string.requesterror);
                    } else if (!res.isSuccess()) {
                        ToastUtils.show(res.Message);
                    } else {
                        // Null records are removed before display so the adapter receives only
                        // real items.
                        if (res.Data != null) {
                            Iterator<InfoByQuerySerialNORes.Item> iterator = res.Data.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next() == null) {
                                    iterator.remove();
                                }
                            }
                        }
                        adapter.setData(res.Data);
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            lv.expandGroup(i);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // If building the params fails, the progress view stays visible, because no request
            // goes out.
            e.printStackTrace();
        }
    }
}
