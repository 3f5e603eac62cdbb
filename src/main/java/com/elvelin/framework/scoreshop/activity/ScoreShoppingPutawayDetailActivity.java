/*
 * Fills a goods detail page once in onCreate from the goods extra, with no request and no actions.
 */
package com.elvelin.framework.scoreshop.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.scoreshop.entry.ScoreShopGoodsEntry;
import com.selberix.asdsellerapk.R;

/**
 * A goods of the score shop (the "ScoreShopGoodsEntry" extra): its picture, name and points.
 */
public class ScoreShoppingPutawayDetailActivity extends SuperActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("商品详情");
        setContentView(R.layout.activity_scoreshop_list_item);
        // Required: it is read without a null check.
        ScoreShopGoodsEntry entry = (ScoreShopGoodsEntry) getIntent().getSerializableExtra("ScoreShopGoodsEntry");
        // The points below are zintegral as received, not passed through
        // SubScoreShopAdapter.points as ScoreShopGoodsBuy does.
        ImageLoader2.displayImage(this, entry.img_url, (ImageView) findViewById(R.id.img));
        ((TextView) findViewById(R.id.name)).setText(entry.good_name);
        ((TextView) findViewById(R.id.score)).setText(entry.zintegral + "积分");
    }
}
