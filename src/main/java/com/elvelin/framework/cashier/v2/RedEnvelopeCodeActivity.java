/*
 * Shows red envelope codes one at a time as QR images, each for a ten-second countdown. onCreate
 * builds a RedEnvelopeReq from the "value" intent extra and the seller id, stores it in the view
 * model, and triggers a load. The view model's response LiveData then drives the screen: each
 * response cancels the running countdown, and on success with codes, startTimer takes the last
 * code off the response list, draws it and starts the timer. When the timer finishes, the next
 * code is taken. Pull to refresh sends the same request again, and the list button opens the
 * reception records.
 */
package com.elvelin.framework.cashier.v2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.response.RedEnvelopeResponse;
import com.elvelin.framework.cashier.v2.model.RedEnvelopeViewModel;
import com.elvelin.framework.cashier.v2.req.RedEnvelopeReq;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.zxing.utils.QrCodeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class RedEnvelopeCodeActivity extends SuperActivity {

    @BindView(R.id.swipe_refresh_widget)
    PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.tv_timer)
    TextView tv_timer;
    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * Holds the request and response LiveData; startTimer reads the response value and changes it
     * in place.
     */
    private RedEnvelopeViewModel redEnvelopeModel;
    private UserEntity userEntity;

    /**
     * Created on the first startTimer call and reused afterwards, ticking once a second over ten
     * seconds.
     */
    private CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_red_envelope_code);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        final AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(layoutParams);
        setSupportActionBar(toolbar);
        // Only the custom view is displayed, and the bar is hidden right after, so this custom bar
        // is not visible on this screen.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams paramslayout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(view, paramslayout);
        getSupportActionBar().hide();

        ButterKnife.bind(this);
        this.userEntity = UserUtils.getUserEntity();
        redEnvelopeModel = ViewModelProviders.of(this, new RedEnvelopeViewModel.RedEnvelopeViewModelFactory(getApplication())).get(RedEnvelopeViewModel.class);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull passes offset 1, so loadListData skips the progress dialog;
                // handleResponse ends the refresh animation.
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        redEnvelopeModel.getResponse().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResponse((RedEnvelopeResponse) o);
            }

            public void handleResponse(@Nullable RedEnvelopeResponse response) {
                // Cancelling first stops the running countdown before anything from this response
                // is shown.
                resetTimer();
                hideProgressDialog();
                mPtrFrame.refreshComplete();
                // A response counts as failed when it is null, has an empty Code, or does not
                // report success. Its Message is toasted when present, and otherwise a generic
                // request-error string is shown.
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }
                // On success with no codes, nothing is drawn and no timer runs.
                if (response.Data != null && response.Data.size() != 0) {
                    startTimer(true);
                }
            }
        });
        // The request is built only when the "value" extra is present. Without it the request
        // stays null and loadListData only ends any pull refresh.
        if (getIntent() != null && getIntent().hasExtra("value")) {
            int i = getIntent().getIntExtra("value", 5);
            RedEnvelopeReq req = new RedEnvelopeReq();
            req.dxm_seller = userEntity.getSeller_id();
            req.vals = new int[]{i};
            redEnvelopeModel.getRequest().setValue(req);
        }
        loadListData(0);
    }

    // Shows the last remaining code and consumes it; when the countdown ends the next one is shown,
    // and once none are left a new batch is requested.
    private void startTimer(boolean reloadWhenEmpty) {
        RedEnvelopeResponse response = redEnvelopeModel.getResponse().getValue();
        // The call from handleResponse (true) just returns on an empty list, while the call from
        // onFinish (false) loads again, so an empty fresh response does not start another request.
        if (response == null || response.Data == null || response.Data.size() == 0) {
            if (!reloadWhenEmpty) {
                loadListData(0);
            }
            return;
        }
        int count = response.Data.size();
        // The count shown leaves out the code being displayed: with 3 codes left, the label reads
        // 2 and the code at index 2 is drawn.
        tv_count.setText(String.format(getString(R.string.cashier_v2_red_envelope_code_count), String.valueOf(count - 1)));
        try {
            // A QR failure is only logged; the code is still removed and the countdown still
            // starts, so the previous image stays on screen.
            Bitmap bitmap = QrCodeUtils.createQrCode(response.Data.get(count - 1).url, 8);
            qrcode.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes the shown code from the LiveData's list in place without setting a new value, so
        // observers are not notified.
        redEnvelopeModel.getResponse().getValue().Data.remove(count - 1);
        timer = timer == null ? new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                double millisLeft = millisUntilFinished;
                // For 9,960 ms left, millisLeft / 1000 is 9.96 before it is rounded to 0 places.
                int seconds = (int) PriceFormatter.round(millisLeft / 1000d, 0);
                tv_timer.setText(String.format(getString(R.string.cashier_v2_red_envelope_code_timer), String.valueOf(seconds)));
            }

            @Override
            public void onFinish() {
                // Sets the label to 0 itself, then either shows the next code or loads a new
                // batch.
                tv_timer.setText(String.format(getString(R.string.cashier_v2_red_envelope_code_timer), String.valueOf(0)));
                startTimer(false);
            }
        } : timer;
        timer.start();
    }

    private void loadListData(int offset) {
        RedEnvelopeReq filter = redEnvelopeModel.getRequest().getValue();
        if (filter == null) {
            mPtrFrame.refreshComplete();
            return;
        }

        // The offset only decides whether the dialog appears: 0 (first load, or a reload after the
        // last code) shows it, and 1 (pull to refresh) does not. It is not sent with the request.
        if (offset == 0) {
            showProgressDialog();
        }
        redEnvelopeModel.load(filter);

    }

    private void resetTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops onTick and onFinish from touching views or starting a new load
        // after the activity is gone.
        resetTimer();
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.list)
    public void list() {
        Intent intent = new Intent(this, RedEnvelopeReceptionActivity.class);
        startActivity(intent);
    }
}
