package com.elvelin.framework.cashier;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.gridlayout.widget.GridLayout;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

/**
 * 收款
 */
public class CollectActivity extends SuperActivity implements View.OnClickListener {

    private TextView input;
    private TextView total;
    private TextView total_amount;
    private TextView key_sum;

    private GridLayout calculator_item;
    private GridLayout collect_action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_collect);

        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionBarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams actionbarLayout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(actionBarView, actionbarLayout);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.cashier_collect_title);

        input = findViewById(R.id.input);
        total = findViewById(R.id.total);
        total_amount = findViewById(R.id.total_amount);
        key_sum = findViewById(R.id.key_sum);

        calculator_item = findViewById(R.id.calculator_item);
        collect_action = findViewById(R.id.collect_action);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The parts between plus signs are summed, and the button is enabled only
                    // while that sum is positive.
                    double sum = 0;
                    for (String part : s.toString().split("\\+")) {
                        if (!TextUtils.isEmpty(part.trim())) {
                            sum += Double.parseDouble(part);
                        }
                    }
                    boolean canSubmit = sum > 0;
                    key_sum.setEnabled(canSubmit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The keys are identified by their tag string, which is appended as it stands, so each
        // key's tag in the layout must be its own text: "+", ".", "0", "00" or a digit.
        String inputString = input.getText().toString().trim();
        switch (v.getId()) {
            case R.id.actionbar_back:
                onBackPressed();
                break;

            case R.id.key_1:
            case R.id.key_2:
            case R.id.key_3:
            case R.id.key_4:
            case R.id.key_5:
            case R.id.key_6:
            case R.id.key_7:
            case R.id.key_8:
            case R.id.key_9:
            case R.id.key_add:
            case R.id.key_dot:
            case R.id.key_0:
            case R.id.key_00:
                // Every key case falls through to here; any rule that returns leaves the input as
                // it was and skips the recalculation.
                String key = (String) v.getTag();
                if (TextUtils.equals(key, "+")) {
                    if (TextUtils.isEmpty(inputString)) {
                        //首位输入加号
                        return;
                    } else if (inputString.length() > 0 && TextUtils.equals(inputString.substring(inputString.length() - 1, inputString.length()), "+")) {
                        //不允许连续加号
                        return;
                    } else if (inputString.length() > 0 && TextUtils.equals(inputString.substring(inputString.length() - 1, inputString.length()), ".")) {
                        //点号后面不允许输入加号
                        return;
                    }
                } else if (TextUtils.equals(key, ".")) {
                    if (TextUtils.isEmpty(inputString)) {
                        //首位输入点号
                        return;
                    } else if (inputString.length() > 0 && TextUtils.equals(inputString.substring(inputString.length() - 1, inputString.length()), ".")) {
                        //不允许连续点号
                        return;
                    } else if (inputString.length() > 0 && TextUtils.equals(inputString.substring(inputString.length() - 1, inputString.length()), "+")) {
                        //加号后面不允许直接输入点号
                        return;
                    } else if (inputString.length() > 0 && inputString.substring(inputString.lastIndexOf("+") + 1, inputString.length()).contains(".")) {
                        //加号分割的一节中不允许输入2个点
                        return;
                    }
                } else if (TextUtils.equals(key, "0")) {
                    if (inputString.length() == 1 && TextUtils.equals(inputString, "0")) {
                        //不允许输入2个0
                        return;
                    } else if (inputString.length() > 1 && TextUtils.equals(inputString.substring(inputString.length() - 1, inputString.length()), "0") &&
                            TextUtils.equals(inputString.substring(inputString.length() - 2, inputString.length() - 1), "+")) {
                        //不允许输入类似这种：+00
                        return;
                    } else if (inputString.length() > 2 && TextUtils.equals(inputString.substring(inputString.length() - 3, inputString.length() - 2), ".") &&
                            !inputString.substring(inputString.length() - 2).contains("+")) {
                        //点号后面最多2位小数
                        return;
                    }
                } else if (TextUtils.equals(key, "00")) {
                    if (TextUtils.isEmpty(inputString)) {
                        //首位不允许输入00
                        return;
                    } else if (inputString.length() == 1 && TextUtils.equals(inputString, "0")) {
                        //不允许输入2个0
                        return;
                    } else if (inputString.length() > 0 && TextUtils.equals(inputString.substring(inputString.length() - 1, inputString.length()), "+")) {
                        //不允许输入类似这种：+00
                        return;
                    } else if (inputString.length() > 1 && TextUtils.equals(inputString.substring(inputString.length() - 1, inputString.length()), "0") &&
                            TextUtils.equals(inputString.substring(inputString.length() - 2, inputString.length() - 1), "+")) {
                        //不允许输入类似这种：+000
                        return;
                    } else if (inputString.length() > 2 && TextUtils.equals(inputString.substring(inputString.length() - 3, inputString.length() - 2), ".") &&
                            !inputString.substring(inputString.length() - 2).contains("+")) {
                        //点号后面最多2位小数
                        return;
                    } else if (inputString.length() > 1 && TextUtils.equals(inputString.substring(inputString.length() - 2, inputString.length() - 1), ".")) {
                        //点号后面最多2位小数
                        return;
                    }
                } else {//1，2，3，4，5，6，7，8，9（0和00已经单独处理过）
                    // A lone leading 0 is dropped, so typing 7 after "0" gives "7" and not "07".
                    if (inputString.length() == 1 && TextUtils.equals(inputString, "0")) {
                        //0后面直接输入数字时，替换掉0
                        inputString = "";
                    }
                    // Replaces a lone 0 after a plus, so "3+0" then 5 gives "3+5" rather than
                    // "3+05".
                    if (inputString.length() > 1 && TextUtils.equals(inputString.substring(inputString.length() - 1, inputString.length()), "0") &&
                            TextUtils.equals(inputString.substring(inputString.length() - 2, inputString.length() - 1), "+")) {
                        //0后面直接输入数字时，替换掉0
                        inputString = inputString.substring(0, inputString.length() - 1);
                    }
                    // Looks at the third-last character: a dot there with no plus after it means
                    // two decimals already, as in "1.25", so a further digit is refused.
                    if (inputString.length() > 2 && TextUtils.equals(inputString.substring(inputString.length() - 3, inputString.length() - 2), ".") &&
                            !inputString.substring(inputString.length() - 2).contains("+")) {
                        //点号后面最多2位小数
                        return;
                    }
                }

                input.setText(inputString + key);
                calculate();
                break;

            case R.id.key_del:
                // On empty input nothing is removed, but the text is still reset and the total
                // recalculated.
                if (inputString.length() > 0) {
                    inputString = inputString.substring(0, inputString.length() - 1);
                }
                input.setText(inputString);
                calculate();
                break;
            case R.id.key_sum:
                // Hides the keypad and shows the payment choices; the total tag must already be
                // set, because the choices read it.
                calculator_item.setVisibility(View.GONE);
                collect_action.setVisibility(View.VISIBLE);
                break;

            case R.id.llyt_collect_action_cash:
                // The tag is only set once calculate has run, and key_sum is only enabled by a
                // positive input, so these payment choices expect at least one key press first.
                startActivity(new Intent(getApplicationContext(), CashActivity.class).putExtra("amount", (double) total_amount.getTag()));
                break;
            case R.id.llyt_collect_action_flowers:
                // pay_type "31" goes with the 花呗 choice, "20" with WeChat and "21" with Alipay,
                // the same codes CodeFinishActivity checks.
                startActivity(new Intent(getApplicationContext(), ScanActivity.class).putExtra("amount", (double) total_amount.getTag()).putExtra("pay_type", "31"));
                break;
            case R.id.llyt_collect_action_pay:
                startActivity(new Intent(getApplicationContext(), PayActivity.class).putExtra("amount", (double) total_amount.getTag()));
                break;
            case R.id.llyt_collect_action_weixin:
                startActivity(new Intent(getApplicationContext(), ScanActivity.class).putExtra("amount", (double) total_amount.getTag()).putExtra("pay_type", "20"));
                break;
            case R.id.llyt_collect_action_alipay:
                startActivity(new Intent(getApplicationContext(), ScanActivity.class).putExtra("amount", (double) total_amount.getTag()).putExtra("pay_type", "21"));
                break;
        }
    }

    private void calculate() {
        // The "\\+" split keeps empty leading and inner parts and drops trailing ones, so "12+"
        // yields ["12"] and the empty parts are skipped below.
        String[] keys = input.getText().toString().trim().split("\\+");
        if (keys == null || keys.length == 0) {
            return;
        }
        double result = 0;
        for (String key : keys) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
                continue;
            }
            try {
                // A part like "5." parses as 5.0, so a trailing dot adds nothing and does not
                // break the sum.
                double value = Double.parseDouble(key);
                result += value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String value = PriceFormatter.formatPrice(result);
        total.setText(value);
        total_amount.setTag(Double.parseDouble(value));
        // The total is rounded through PriceFormatter and parsed back, so the tag holds the same
        // value as the text shown, and the payment screens cast that tag to double.
        total_amount.setText(String.format(getString(R.string.cashier_collect_total_amount), value));
    }
}
