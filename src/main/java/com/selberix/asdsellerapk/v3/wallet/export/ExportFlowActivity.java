package com.selberix.asdsellerapk.v3.wallet.export;

import android.os.Bundle;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.widget.TitleBar;

import app.actions.SwitchingTextWatcher;
import app.compat2.CompatHelper;
import app.views.CloseClickListener;
import base.BaseActivity;
import binding.ExportFlowBinding;
import network.NetworkClient;
import request.RewardTaskRequest;

import java.util.Calendar;
import java.util.Locale;

/**
 * The v3 screen of exporting the wallet flow by mail: the bill of one month (extra "month",
 * "yyyy-MM") is sent to the address typed, once it is not blank. Missing from the first commit:
 * written with the members the code in the build uses (the mail input and its confirm button, which
 * the input's watcher activates; its close button under CODE).
 */
public class ExportFlowActivity extends BaseActivity {
    public static final int CODE = 0;
    public ExportFlowBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_export_flow);
        setupViews();
        ((TitleBar) findViewById(R.id.titleBar)).setBackListener(new CloseClickListener(this, 18));
        binding = new ExportFlowBinding();
        binding.inputEdit = findViewById(R.id.input_edit);
        binding.confirmView = findViewById(R.id.confirm_view);
        binding.inputEdit.addTextChangedListener(new SwitchingTextWatcher(this, 1));
        String month = getIntent().getStringExtra("month");
        ((android.widget.TextView) findViewById(R.id.period)).setText(month);
        binding.confirmView.setOnClickListener(v -> {
            if (!v.isActivated()) {
                return;
            }
            String[] parts = month.split("-");
            Calendar last = Calendar.getInstance();
            last.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, 1);
            String end = String.format(Locale.CHINA, "%s-%02d", month, last.getActualMaximum(Calendar.DAY_OF_MONTH));
            ExportFlowReq$Param param = new ExportFlowReq$Param(month + "-01", end, binding.inputEdit.getText().toString().trim());
            showLoading(R.string.progressing);
            NetworkClient.execute(new RewardTaskRequest("https://rewards.example/RewardTaskService.asmx", "CouponsMain", param,
                    ExportFlowReq$Param.class, BaseResponse.class), true).observe(this, response -> {
                hideLoading();
                if (response != null && ((BaseResponse) response).isSuccess()) {
                    CompatHelper.showToastText("流水已发送至邮箱");
                    finish();
                }
            });
        });
    }
}
