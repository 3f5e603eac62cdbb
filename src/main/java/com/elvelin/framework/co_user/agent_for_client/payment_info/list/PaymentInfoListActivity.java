/*
 * onCreate reads the session role once to fix the client id and show its name, then sets up a text
 * ArrayAdapter and calls load. load fetches the list for the session user and that client, and
 * turns each entry into one text row. The confirm button opens the upload screen with REQ_UPLOAD.
 * Only a RESULT_OK return reloads the list. load reads the session user's seller id directly, so a
 * user must be in the session.
 */
package com.elvelin.framework.co_user.agent_for_client.payment_info.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.co_user.agent_for_client.AgentForClientRequests;
import com.elvelin.framework.co_user.agent_for_client.payment_info.upload.UploadPaymentInfoForClientActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment information an agent uploaded for the client it works for now (its remark, the
 * number of pictures, when), newest first; more is uploaded from here.
 */
public class PaymentInfoListActivity extends SuperActivity {
    /**
     * Request code that onActivityResult matches to reload after an upload.
     */
    private static final int REQ_UPLOAD = 1;

    private ArrayAdapter<String> adapter;
    private TextView empty;
    private String clientId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_client_payment_info_list);
        RoleData roleData = ShopSession.getRoleData().getValue();
        // Null when the session has no role or no current client; the list request and the upload
        // screen then both get a null client id.
        clientId = roleData == null || roleData.client == null ? null : roleData.client.client_id;
        ((TextView) findViewById(R.id.client)).setText(roleData == null || roleData.client == null ? "" : roleData.client.client_name);
        empty = (TextView) findViewById(R.id.empty);
        // Starts empty; load replaces all rows on each successful answer.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the id fixed in onCreate, so a role change while this screen is open is
                // not picked up.
                UploadPaymentInfoForClientActivity.startWith(PaymentInfoListActivity.this, clientId, REQ_UPLOAD);
            }
        });
        load();
    }

    private void load() {
        UserEntity user = ShopSession.getUser().getValue();
        // Shown before the request; the observer hides it first, whatever the answer.
        showProgressDialog(R.string.loading);
        // Each load observes a new LiveData bound to this activity's lifecycle, so a callback
        // after the activity is destroyed is not delivered.
        AgentForClientRequests.getPaymentInfoList(user.getSeller_id(), clientId).observe(this, new Observer<PaymentInfoListRes>() {
            @Override
            public void onChanged(PaymentInfoListRes response) {
                hideProgressDialog();
                if (response == null || !response.isSuccess()) {
                    // Uses the server's Message when there is one; a missing answer, or a failed
                    // one without a Message, shows the generic request error.
                    showToast(response != null && response.Message != null ? response.Message : getString(R.string.requesterror));
                    // Returning here keeps the rows from the last successful load on screen.
                    return;
                }
                List<String> rows = new ArrayList<>();
                if (response.Data != null) {
                    for (PaymentInfoListRes.PaymentInfo info : response.Data) {
                        // Row example: createTime "t1", remark "paid", three URLs gives "t1  paid
                        // (3)". A null remark prints as "null", and null imageUrls counts as 0.
                        rows.add(info.createTime + "  " + info.remark + "  (" + (info.imageUrls == null ? 0 : info.imageUrls.size()) + ")");
                    }
                }
                adapter.clear();
                adapter.addAll(rows);
                // The empty view shows when the answer has no entries, including a null Data.
                empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled upload returns another result code, so the list is kept as it was.
        if (requestCode == REQ_UPLOAD && resultCode == RESULT_OK) {
            load();
        }
    }
}
