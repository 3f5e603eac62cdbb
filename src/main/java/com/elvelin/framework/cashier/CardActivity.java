package com.elvelin.framework.cashier;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.QrCodeUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

/**
 * Shows a QR code sized for the screen density.
 */
public class CardActivity extends SuperActivity implements View.OnClickListener {

    private ImageView code;
    private UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_card);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(-1, -1, Gravity.CENTER);
        getSupportActionBar().setCustomView(view, lp);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.cashier_card_title);

        code = (ImageView) findViewById(R.id.code);

        userEntity = UserUtils.getUser();
        // The code encodes the fixed text "test", not anything from userEntity.
        Bitmap bitmap = QrCodeUtils.createQrCode("test",
                (int) (NetworkUtil.getDensity() * 245.0F));
        code.setImageBitmap(bitmap);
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
