/*
 * Reuses the cashier add layout and replaces the action bar's content with an inflated title view
 * drawn with a bottom line. The title is filled from the seller's name.
 */
package com.elvelin.framework.cashier;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.response.entity.ShopInfodyEntity;
import com.selberix.asdsellerapk.R;

/**
 * A seller's takings (收款流水), opened from SellerDetailActivity with the seller as "entity"; like
 * AddActivity it shows the custom title bar (the seller's name) with a back button.
 */
public class StreamActivity extends SuperActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_add);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // DISPLAY_SHOW_CUSTOM alone hides the default title and home, leaving only the custom
        // view.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        // -1 for both sizes is MATCH_PARENT, so the custom view fills the bar, centred.
        getSupportActionBar().setCustomView(view, new ActionBar.LayoutParams(-1, -1, Gravity.CENTER));
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        // The extra must be a ShopInfodyEntity; if it is missing, the title line below throws a
        // NullPointerException.
        ShopInfodyEntity entity = (ShopInfodyEntity) getIntent().getSerializableExtra("entity");
        ((TextView) findViewById(R.id.actionbar_title)).setText(getString(R.string.cashier_stream_title, entity.sellername));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back) {
            // Back goes through onBackPressed rather than finish, so any back handling of the
            // activity still applies.
            onBackPressed();
        }
    }
}
