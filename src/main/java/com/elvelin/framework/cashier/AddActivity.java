package com.elvelin.framework.cashier;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

/**
 * Screen for adding a cashier entry; shows only the custom title bar with a back button.
 */
public class AddActivity extends SuperActivity implements View.OnClickListener {

    private UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_add);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Casting to AppBarLayout.LayoutParams fails fast if the toolbar is ever moved out of an
        // AppBarLayout.
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        // -1, -1 is MATCH_PARENT for both sides, so the custom view fills the whole action bar.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(-1, -1, Gravity.CENTER);
        getSupportActionBar().setCustomView(view, lp);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.cashier_add_title);

        userEntity = UserUtils.getUser();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                this.onBackPressed();
                break;
        }
    }
}
