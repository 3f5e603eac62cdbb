package com.selberix.asdsellerapk.boot;

import android.os.Bundle;
import android.widget.ImageView;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;

import base.BaseActivity;

import startup.BootStateCallback;

import protocol.AgreementListener;
import protocol.ProtocolListener;

/**
 * Boot screen that shows a cropped splash image and hands control to the agreement check.
 */
public class BootActivity extends BaseActivity implements ProtocolListener, AgreementListener {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The boot screen is a single image view built in code, so no layout file exists for this
        // activity.
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageResource(R.drawable.dxm_boot);
        setContentView(iv);

        // Hands this activity and a mode-0 boot callback to the agreement check, so what happens
        // after boot depends on that callback.
        App.instance.agreedProtocolData.observe(this, new BootStateCallback(this, 0));
    }
}
