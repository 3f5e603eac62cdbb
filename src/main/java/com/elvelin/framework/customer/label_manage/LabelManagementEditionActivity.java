/*
 * Edits or creates a label. With extra "label", the name is prefilled and get_label_customers
 * fills data, a LabelManagementEditionData whose customersAfterEdition list the adapter shows. A
 * swiped-off customer leaves that list only locally. save() checks the name and finishes without a
 * request when isDiffFromOldData finds no change. Otherwise it sends the old name, the new name
 * and the customer ids, and returns RESULT_OK only after the server accepts.
 */
package com.elvelin.framework.customer.label_manage;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.common.swipe.SwipeCallback;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.custom.response.CustomerResponse;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A label (extra "label"; none for a new one): its name and its customers, of which the seller may
 * take some off (swipe a row aside). Saving sends the name and the customers if either changed.
 */
public class LabelManagementEditionActivity extends SuperActivity implements LabelManagementEditionAdapter.OnLabelCustomerActionListener {

    /**
     * Starts empty, as for a new label. loadCustomers replaces the whole object once the customers
     * arrive.
     */
    LabelManagementEditionData data = new LabelManagementEditionData();
    LabelManagementEditionAdapter adapter;
    EditText name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_management_edition);
        name = findViewById(R.id.name);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LabelManagementEditionAdapter(this, this);
        // The adapter shows the empty list until the load answers.
        adapter.setContacts(data.customersAfterEdition);
        rv.setAdapter(adapter);
        new ItemTouchHelperExtension(new SwipeCallback<>(true)).attachToRecyclerView(rv);
        // Closing gives no result, so the label list does not reload.
        findViewById(R.id.close).setOnClickListener(v -> finish());
        findViewById(R.id.save).setOnClickListener(v -> save());
        String label = getIntent().getStringExtra("label");
        // No extra means a new label, with no name and no customers to load.
        if (label != null) {
            name.setText(label);
            loadCustomers(label);
        }
    }

    private void request(JSONObject params, AsyncHttpUtils.OnResponseListener listener) {
        try {
            params.put("seller_id", UserUtils.getUser().seller_id);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new AsyncHttpUtils().request2(params.toString(), "RetailMainService", ApiConstants.RETAIL_URL, listener);
    }

    void loadCustomers(final String label) {
        try {
            request(new JSONObject().put("RetailAction", "get_label_customers").put("label", label), new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String response, Throwable throwable) {
                    CustomerResponse res = JsonUtils.fromJson(response, CustomerResponse.class);
                    if (res == null || !res.isSuccess() || res.Data == null) {
                        showToast(res != null && !TextUtils.isEmpty(res.Message) ? res.Message : getString(R.string.requesterror));
                        return;
                    }
                    // A null customer_list becomes an empty one, and the label the load asked for
                    // goes into the new data along with it.
                    data = new LabelManagementEditionData(label, res.Data.customer_list != null ? res.Data.customer_list : new ArrayList<>());
                    adapter.setContacts(data.customersAfterEdition);
                }
            });
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onRemoveLabelCustomer(ContactsEntity contact) {
        // Only the working list changes; nothing reaches the server until save.
        data.customersAfterEdition.remove(contact);
        adapter.setContacts(data.customersAfterEdition);
    }

    void save() {
        // Trimmed, so a name of only spaces counts as empty.
        final String label = name.getText().toString().trim();
        if (label.isEmpty()) {
            showToast(R.string.label_name_empty);
            return;
        }
        // When nothing changed, the screen closes without a request and without RESULT_OK.
        if (!data.isDiffFromOldData(label)) {
            finish();
            return;
        }
        try {
            // A new label has no old name, so label_old is sent empty.
            request(new JSONObject().put("RetailAction", "set_customer_label")
                    .put("label_old", data.labelBeforeEdition != null ? data.labelBeforeEdition : "")
                    .put("label", label).put("customerids", data.getCustomerIdsStr()), new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String response, Throwable throwable) {
                    BaseResponse res = JsonUtils.fromJson(response, BaseResponse.class);
                    if (res == null || !res.isSuccess()) {
                        showToast(res != null && !TextUtils.isEmpty(res.Message) ? res.Message : getString(R.string.requesterror));
                        return;
                    }
                    // The result is set before finishing so that LabelManagementActivity reloads.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
