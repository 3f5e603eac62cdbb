package com.elvelin.framework.scoreshop.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.scoreshop.entry.MyGiftEntry;
import com.selberix.asdsellerapk.R;

/**
 * A prize's follow-up (its delivery), opened from a gift row's button with the prize as
 * "MyGiftEntry" and the seller as "UserEntity"; like the order follow-up it shows the custom title
 * bar (the prize's name) with a back button, and the prize's state. The delivery page it would show
 * is not in the tree.
 */
public class ScoreShopFollowUpActivity extends SuperActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scoreshop_followup_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        MyGiftEntry gift = (MyGiftEntry) getIntent().getSerializableExtra("MyGiftEntry");
        ((TextView) findViewById(R.id.actionbar_title)).setText(gift.name);
        ((TextView) findViewById(R.id.gift_statustxt)).setText(gift.state_txt);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back) {
            finish();
        }
    }
}
