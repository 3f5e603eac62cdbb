package com.elvelin.framework.red_envelope;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.model.RedEnvelopeViewModel;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.red_envelope.response.RewardResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.zxing.utils.QrCodeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

/**
 * Shows a QR code for the current red-envelope round and renews it on a 10 second cycle while the
 * screen is open.
 */
public class CodeActivity extends SuperActivity {

    @BindView(R.id.actionbar_back)
    ImageView actionbar_back;               //返回ActionBar
    @BindView(R.id.actionbar_title)
    TextView actionbar_title;               //标题
    @BindView(R.id.option_text)
    TextView option_text;                   //清单

    @BindView(R.id.code)
    ImageView code;
    @BindView(R.id.refresh)
    TextView refresh;
    @BindView(R.id.count)
    TextView count;

    private RedEnvelopeViewModel redEnvelopeModel;
    private UserEntity userEntity;

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope_code);

        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        // The params are cast to AppBarLayout.LayoutParams, so the toolbar must sit inside an
        // AppBarLayout or this throws.
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundColor(getResources().getColor(R.color.transparent));
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(view, params);

        // Bound only after the custom action bar view is attached, since the action bar fields
        // live inside that view.
        ButterKnife.bind(this);

        actionbar_back.setImageResource(R.drawable.ic_menu_back_red);

        actionbar_title.setText(R.string.cashier_v2_red_envelope_title);
        actionbar_title.setTextColor(getResources().getColor(R.color.white));

        option_text.setVisibility(View.VISIBLE);
        option_text.setText(R.string.red_envelope_v2_text);
        option_text.setTextColor(getResources().getColor(R.color.white));

        /** other opration start **/

        userEntity = UserUtils.getCurrentUser();

        // The round id is kept in the view model, so it outlives a configuration change; the extra
        // is applied only when present.
        redEnvelopeModel = ViewModelProviders.of(this, new RedEnvelopeViewModel.RedEnvelopeViewModelFactory(getApplication())).get(RedEnvelopeViewModel.class);

        if (getIntent().hasExtra("roundid")) {
            redEnvelopeModel.setRoundId(getIntent().getStringExtra("roundid"));
        }

        get_redenvelope_reward();
        startTimer();
    }

    // Reloads the reward code every 10 seconds, restarting the same timer after each round
    private void startTimer() {
        // One timer is made once and reused; onFinish calls back here and starts it again, so the
        // cycle keeps going until onDestroy cancels it.
        timer = timer == null ? new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive a little under whole seconds, e.g. 8996ms; rounding gives 9 rather
                // than the 8 a plain division would.
                int sec = (int) PriceFormatter.round(millisUntilFinished / 1000.0d, 0);
                refresh.setText(String.format(getString(R.string.red_envelope_v2_code_refresh), String.valueOf(sec)));
            }

            @Override
            public void onFinish() {
                get_redenvelope_reward();
                startTimer();
            }
        } : timer;
        timer.start();
    }

    private void get_redenvelope_reward() {
        // Called again on every cycle, so each refresh shows the progress dialog until the
        // response comes back.
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RedEnvelopeAction", "get_redenvelope_reward");
        jsonObject.addProperty("dxm_seller", userEntity.getSeller_id());
        jsonObject.addProperty("round", redEnvelopeModel.getRoundId().getValue());

        new AsyncHttpUtils().request2(jsonObject.toString(), "RewardMainService", ApiConstants.API_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int status, String content, Throwable error) {
                // Any exception while handling the response, e.g. a missing Data or an unbound
                // view, is only logged so the timer cycle is not broken.
                try {
                    handleResponse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String content) throws Exception {
                hideProgressDialog();
                RewardResponse response = JsonUtils.fromJson(content, RewardResponse.class);

                // A missing Code counts as failure just like an unsuccessful response; the
                // server's Message is shown when there is one, else a generic error.
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }

                // The second argument is passed to QrCodeUtils as given; the url becomes the code
                // image.
                Bitmap bitmap = QrCodeUtils.createQrCode(response.Data.url, 8);
                code.setImageBitmap(bitmap);
                count.setText(String.format(getString(R.string.red_envelope_v2_code_count), String.valueOf(response.Data.count)));
            }
        });
    }

    @OnClick(R.id.actionbar_back)
    public void actionbar_back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Going back always reports RESULT_OK to the caller, whether or not any code loaded.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @OnClick(R.id.option_text)
    public void option_text() {
        startActivity(new Intent(CodeActivity.this, SendListActivity.class));
    }

    @Override
    public void onDestroy() {
        // Stops the repeating cycle; without this onFinish would keep requesting and touching
        // views of a finished activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
