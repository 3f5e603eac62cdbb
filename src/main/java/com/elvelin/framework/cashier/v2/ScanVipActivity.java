/*
 * Collects a member card number and returns it to the caller as the activity result. Confirm sends
 * back the trimmed input, and back closes the screen without a result.
 */
package com.elvelin.framework.cashier.v2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvelin.framework.base.SuperActivity;
import com.selberix.asdsellerapk.R;

/**
 * Reads the member card for a settlement: the card number entered (or scanned into the field) goes
 * back as "card".
 */
public class ScanVipActivity extends SuperActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_v2_scan_vip);
        // input is final because the confirm listener reads it when clicked.
        final EditText input = findViewById(R.id.input);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String card = input.getText().toString().trim();
                // Empty or whitespace-only input does nothing, with no message, and the screen
                // stays open.
                if (TextUtils.isEmpty(card)) {
                    return;
                }
                // The caller receives RESULT_OK and reads the number from the "card" extra in its
                // onActivityResult.
                setResult(RESULT_OK, new Intent().putExtra("card", card));
                finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED with no data.
                finish();
            }
        });
    }
}
