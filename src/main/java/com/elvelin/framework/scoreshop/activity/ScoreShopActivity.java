/*
 * Lists score-shop goods through SubScoreShopAdapter. onCreate reads the seller, sets the adapter,
 * then calls start(), which here loads every class's first page and which ScoreShopSearchActivity
 * overrides to load only on search. load posts get_IntegralGoods and replaces the adapter's rows
 * with the reply.
 */
package com.elvelin.framework.scoreshop.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.scoreshop.adapter.SubScoreShopAdapter;
import com.elvelin.framework.scoreshop.response.ScoreShopGoodsEntityResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * The score shop (积分商城), opened from its entry button with the seller ("UserEntity"): the goods
 * bought with points of every class (goodAction get_IntegralGoods), each row's buy opening its
 * exchange (ScoreShopGoodsBuy).
 */
public class ScoreShopActivity extends SuperActivity {
    UserEntity userEntity;
    SubScoreShopAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scoreshop_goods_list);
        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        adapter = new SubScoreShopAdapter(userEntity, this);
        ((ListView) findViewById(android.R.id.list)).setAdapter(adapter);
        // Runs after the adapter is set, because a load's reply fills it.
        start();
    }

    void start() {
        setTitle("积分商城");
        load("0", "");
    }

    /** The first page of the class's goods (parent_id "0": every class) whose name holds the keyword. */
    void load(final String parentId, final String keyword) {
        // Each call starts its own task; if two overlap, the last to reply sets the rows.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // Always the first page of 10 rows; no further page is asked here.
                    JSONObject json = new JSONObject().put("goodAction", "get_IntegralGoods").put("seller_id", userEntity.getSeller_id())
                            .put("offset", 1).put("rows", "10").put("parent_id", parentId);
                    // The keyword is sent only when not empty, so an empty search lists the class
                    // without a filter.
                    if (!TextUtils.isEmpty(keyword)) {
                        json.put("keyword", keyword);
                    }
                    return new HttpClient2().post(json.toString(), ApiConstants.GOOD_ACTION, ApiConstants.GOOD_URL);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String result) {
                ScoreShopGoodsEntityResponse data = JsonUtils.fromJson(result, ScoreShopGoodsEntityResponse.class);
                // Cleared before the check, so a failed or unsuccessful reply leaves the list
                // empty with the data error toast.
                adapter.getList().clear();
                if (data == null || !data.isSuccess()) {
                    showToast(R.string.data_error);
                } else if (data.Data != null) {
                    adapter.getList().addAll(data.Data);
                }
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }
}
