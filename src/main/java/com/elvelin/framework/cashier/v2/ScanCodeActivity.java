package com.elvelin.framework.cashier.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.SuperActivity;

/**
 * Takes a code (a serial number, an express number): typed here, as no camera scans here; it goes
 * back as the result's "data".
 */
public class ScanCodeActivity extends SuperActivity {

    public static void start(Activity activity, String hint, String text, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScanCodeActivity.class)
                .putExtra("hint", hint).putExtra("text", text), requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("text"));
        layout.addView(text);
        final EditText code = new EditText(this);
        code.setHint(getIntent().getStringExtra("hint"));
        code.setSingleLine();
        code.setImeOptions(EditorInfo.IME_ACTION_DONE);
        code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                setResult(RESULT_OK, new Intent().putExtra("data", code.getText().toString().trim()));
                finish();
                return true;
            }
        });
        layout.addView(code);
        setContentView(layout);
    }
}
