/*
 * Lists the seller's customer labels from get_customer_labels. Removing a label asks the server to
 * delete it and then reloads the whole list. Editing or adding opens
 * LabelManagementEditionActivity for a result, and only an accepted save (RESULT_OK) triggers a
 * reload. request() adds the seller id to every call.
 */
package com.elvelin.framework.customer.label_manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.common.swipe.SwipeCallback;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The seller's customer labels, each with its customers; a row swiped aside shows its remove
 * action, a tap edits the label, add makes a new one (LabelManagementEditionActivity).
 */
public class LabelManagementActivity extends SuperActivity implements LabelManagementAdapter.OnLabelActionListener {

    /**
     * Request code for both edit and add. onActivityResult reloads only for this code with
     * RESULT_OK, so a cancelled or unchanged edit leaves the list as it is.
     */
    static final int REQUEST_EDIT = 1;

    View add;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView rv;
    LabelManagementAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_management);
        ButterKnife.bind(this);
        // The activity implements the adapter's OnLabelActionListener and is passed in that role
        // as well as the context.
        adapter = new LabelManagementAdapter(this, this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        new ItemTouchHelperExtension(new SwipeCallback<>(true)).attachToRecyclerView(rv);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        load();
    }

    /**
     * Adds only the seller id, since label calls here carry no customer.
     */
    private void request(JSONObject params, AsyncHttpUtils.OnResponseListener listener) {
        try {
            params.put("seller_id", UserUtils.getUser().seller_id);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new AsyncHttpUtils().request2(params.toString(), "RetailMainService", ApiConstants.RETAIL_URL, listener);
    }

    void load() {
        try {
            request(new JSONObject().put("RetailAction", "get_customer_labels"), new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String response, Throwable throwable) {
                    // The spinner stops whatever the answer.
                    swipeRefreshLayout.setRefreshing(false);
                    LabelListRes res = JsonUtils.fromJson(response, LabelListRes.class);
                    // On failure the old list stays, and the server's Message or the generic error
                    // is shown.
                    if (res == null || !res.isSuccess()) {
                        showToast(res != null && !TextUtils.isEmpty(res.Message) ? res.Message : getString(R.string.requesterror));
                        return;
                    }
                    // Data goes to the adapter as it came, null included.
                    adapter.setLabels(res.Data);
                }
            });
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onRemoveLabel(LabelListRes.Label label) {
        try {
            // The label to delete is identified by its name alone.
            request(new JSONObject().put("RetailAction", "delete_customer_label").put("label", label.label), new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String response, Throwable throwable) {
                    BaseResponse res = JsonUtils.fromJson(response, BaseResponse.class);
                    if (res == null || !res.isSuccess()) {
                        showToast(res != null && !TextUtils.isEmpty(res.Message) ? res.Message : getString(R.string.requesterror));
                        return;
                    }
                    // Reloads instead of removing the row locally, so names and customer counts
                    // come from the server.
                    load();
                }
            });
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onEditLabel(LabelListRes.Label label) {
        // The current name travels as extra "label". add sends none, which the edition screen
        // treats as a new label.
        startActivityForResult(new Intent(this, LabelManagementEditionActivity.class).putExtra("label", label.label), REQUEST_EDIT);
    }

    public void add() {
        startActivityForResult(new Intent(this, LabelManagementEditionActivity.class), REQUEST_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            load();
        }
    }

    public void close() {
        finish();
    }
}
