package com.elvelin.framework.scoreshop.activity;

import android.view.View;
import android.widget.EditText;

import com.selberix.asdsellerapk.R;

/**
 * The score shop's search, opened by a score shop page with the seller ("UserEntity") and its
 * class ("parentid"): the class's goods whose name holds the words typed, listed like the score
 * shop's.
 */
public class ScoreShopSearchActivity extends ScoreShopActivity {

    @Override
    void start() {
        setTitle("搜索积分商品");
        findViewById(R.id.scoreshop_search_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.scoreshop_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String words = ((EditText) findViewById(R.id.scoreshop_search_edit)).getText().toString().trim();
                load(getIntent().getStringExtra("parentid"), words);
            }
        });
    }
}
