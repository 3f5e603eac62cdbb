/*
 * Loads the share log of one micro weapon, whose id comes in the intent, and lists each seller's
 * logo, name and share time. The request is sent once from onCreate. An unsuccessful answer only
 * shows a toast and leaves the list without an adapter; a successful one sets a new adapter over
 * Data in the order the service sent.
 */
package com.elvelin.framework.micro_weapon_v2.share_log;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.micro_weapon_v2.entity.WeaponsListRes;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The sellers who shared a micro weapon (a row's share counts open it), latest first.
 */
public class ShareListActivity extends SuperActivity {

    /**
     * The share log answer: the base fields plus the sellers, reusing WeaponsListRes.ShareSeller.
     */
    static class ShareLogRes extends BaseResponse {
        List<WeaponsListRes.ShareSeller> Data;
    }

    /**
     * The weapon id goes in as the id extra and is read back when the request is built.
     */
    public static void start(Context c, String id) {
        c.startActivity(new Intent(c, ShareListActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        ((TextView) findViewById(R.id.title)).setText("分享记录");
        // The close button only finishes the page.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String json;
        try {
            json = new JSONObject().put("ActivityAction", "get_micro_arms_sharelog")
                    .put("micro_arms_id", getIntent().getStringExtra("id")).toString();
        } catch (JSONException e) {
            // If the body cannot be built, no request is made and the list stays empty.
            return;
        }
        new AsyncHttpUtils().request2(json, ApiConstants.ACTIVITY_ACTION_PATH, ApiConstants.ACTIVITY_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String body, Throwable throwable) {
                ShareLogRes res = JsonUtils.fromJson(body, ShareLogRes.class);
                if (res == null || !res.isSuccess()) {
                    // The server's Message is shown when present, else the generic request error.
                    showToast(res == null || res.Message == null ? getString(R.string.requesterror) : res.Message);
                } else {
                    show(res.Data);
                }
            }
        });
    }

    private void show(final List<WeaponsListRes.ShareSeller> sellers) {
        ((ListView) findViewById(R.id.list)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null Data gives an empty list rather than a crash.
                return sellers == null ? 0 : sellers.size();
            }

            @Override
            public Object getItem(int position) {
                return sellers.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position serves as the id, as the rows have no id of their own.
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled row is reused; only a new row is inflated from item_share_log.
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_log, parent, false);
                }
                WeaponsListRes.ShareSeller seller = sellers.get(position);
                // The logo is loaded at 40 by 40.
                ImageLoader2.load((SimpleDraweeView) view.findViewById(R.id.image), seller.zlogo_url, 40, 40, true);
                ((TextView) view.findViewById(R.id.name)).setText(seller.name);
                ((TextView) view.findViewById(R.id.date)).setText(seller.sharetime);
                return view;
            }
        });
    }
}
