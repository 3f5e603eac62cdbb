/*
 * Shows one score-shop goods with its picture, name, points and price for the seller, and
 * exchanges it on the button. exchange() shows a progress dialog and posts exchange_IntegralGoods
 * with the seller and goods ids. A reply with Code "0000" shows the points left from Data and
 * closes the screen, while any other code shows the server's Message.
 */
package com.elvelin.framework.scoreshop.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.scoreshop.adapter.SubScoreShopAdapter;
import com.elvelin.framework.scoreshop.entry.ScoreShopGoodsEntry;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * A goods of the score shop ("ScoreShopGoodsEntry", for the seller "UserEntity"), opened by a
 * row's buy: its picture, name and points; exchanging it spends the seller's points (goodAction
 * exchange_IntegralGoods) and makes it one of his prizes, too few points are refused.
 */
public class ScoreShopGoodsBuy extends SuperActivity {
    UserEntity userEntity;
    ScoreShopGoodsEntry entry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scoreshop_goods_buy);
        setTitle("积分兑换");
        // Both extras are required: the goods is read at once and the seller when exchanging.
        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        entry = (ScoreShopGoodsEntry) getIntent().getSerializableExtra("ScoreShopGoodsEntry");
        ImageLoader2.displayImage(this, entry.img_url, (ImageView) findViewById(R.id.scoreshop_buy_img));
        ((TextView) findViewById(R.id.scoreshop_buy_name)).setText(entry.good_name);
        ((TextView) findViewById(R.id.scoreshop_buy_score)).setText(SubScoreShopAdapter.points(entry.zintegral) + "积分");
        ((TextView) findViewById(R.id.scoreshop_buy_price)).setText(entry.zmoney + "元");
        findViewById(R.id.scoreshop_buy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
    }

    private void exchange() {
        // Shown before the task starts; onPostExecute hides it first, so every reply, failed or
        // not, closes it.
        showProgressDialog(R.string.loading);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    JSONObject json = new JSONObject().put("goodAction", "exchange_IntegralGoods")
                            .put("seller_id", userEntity.getSeller_id()).put("good_id", entry.good_id);
                    // The request runs off the main thread; any exception there yields a null
                    // result.
                    return new HttpClient2().post(json.toString(), ApiConstants.GOOD_ACTION, ApiConstants.GOOD_URL);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String result) {
                hideProgressDialog();
                try {
                    // No reply, or one that isn't a JSON object, throws into the catch and shows
                    // the data error.
                    JSONObject reply = new JSONObject(result);
                    if ("0000".equals(reply.optString("Code"))) {
                        showToast("兑换成功，剩余" + reply.optString("Data") + "积分");
                        // The screen closes only on success; on any other code it stays open.
                        finish();
                    } else {
                        showToast(reply.optString("Message"));
                    }
                } catch (Exception e) {
                    showToast(R.string.data_error);
                }
            }
        }.execute();
    }
}
