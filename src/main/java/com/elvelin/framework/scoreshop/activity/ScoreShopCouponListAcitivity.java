/*
 * Shows the score shop's coupons in a grid; tapping one opens ScoreShopExchangeCouponActivity with
 * that coupon. A single task started in onCreate posts get_IntegralCoupons for the seller. A reply
 * with Code "0000" has its Data array parsed into coupons and appended, while any other code shows
 * the reply's Message.
 */
package com.elvelin.framework.scoreshop.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.scoreshop.adapter.ScoreShopGuidViewAdapter;
import com.elvelin.framework.scoreshop.entry.ScoreShopCouponEntry;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * The score shop's coupons (优惠券), opened from its entry button with the seller ("UserEntity"):
 * the coupons offered for points (CouponsAction get_IntegralCoupons) with their pictures, titles
 * and points; a coupon opens its exchange (ScoreShopExchangeCouponActivity).
 */
public class ScoreShopCouponListAcitivity extends SuperActivity {
    UserEntity userEntity;
    ScoreShopGuidViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scoreshop_coupon_list);
        setTitle("积分兑换优惠券");
        // The seller extra is required; the task reads its seller id.
        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        adapter = new ScoreShopGuidViewAdapter(userEntity, this);
        GridView grid = findViewById(R.id.scoreshop_coupon_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header, so the position indexes the adapter's list directly.
                startActivity(new Intent(ScoreShopCouponListAcitivity.this, ScoreShopExchangeCouponActivity.class)
                        .putExtra("ScoreShopCouponEntry", adapter.getList().get(position)));
            }
        });
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    JSONObject json = new JSONObject().put("CouponsAction", "get_IntegralCoupons").put("seller_id", userEntity.getSeller_id());
                    return new HttpClient2().post(json.toString(), "CouponsExchageMain", ApiConstants.COUPONS_URL);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    // A reply that isn't a JSON object, or no reply at all, throws into the catch
                    // and shows the data error.
                    JSONObject reply = new JSONObject(result);
                    // Code "0000" is success; any other code leaves the grid as it was and shows
                    // the server's Message.
                    if (!"0000".equals(reply.optString("Code"))) {
                        showToast(reply.optString("Message"));
                        return;
                    }
                    // Appending is enough, since this task runs once per onCreate and the list
                    // starts empty; if fromJson gives null, Arrays.asList throws and the catch
                    // shows the data error.
                    adapter.getList().addAll(Arrays.asList(JsonUtils.fromJson(reply.optString("Data"), ScoreShopCouponEntry[].class)));
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    showToast(R.string.data_error);
                }
            }
        }.execute();
    }
}
