package com.elvelin.framework.cashier.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.util.StringUtils;
import com.selberix.asdsellerapk.R;

/**
 * Reads a code (a serial number, a waybill or pick-up number) for the screen that started it and
 * hands it back as RESULT_OK with the code in "data". The camera scanner is a device this build
 * has not: the code is typed into the input, whose hint and prompt the caller gives.
 */
public class ScanCodeActivity extends SuperActivity {

    public static void start(Activity activity, String inputHint, String text, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScanCodeActivity.class)
                .putExtra("inputHint", inputHint).putExtra("text", text), requestCode);
    }

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        input = findViewById(R.id.input);
        input.setHint(getIntent().getStringExtra("inputHint"));
        ((TextView) findViewById(R.id.text)).setText(getIntent().getStringExtra("text"));
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = input.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    showToast(getIntent().getStringExtra("inputHint"));
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("data", code));
                finish();
            }
        });
    }
}
