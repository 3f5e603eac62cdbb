package com.elvelin.framework.co_user.order.confirm_reception;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.AppSession;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.LD;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;

/**
 * This is a bottom sheet for confirming receipt of an order with an SMS code. Digits are entered
 * through the ten on-screen keys and kept in the view model.
 */
public class ConfirmReceptionDialog extends AppCompatDialogFragment {
    ConfirmReceptionViewModel viewModel;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.textView7)
    TextView textView7;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.textView9)
    TextView textView9;
    @BindView(R.id.textView10)
    TextView textView10;
    @BindView(R.id.get_code)
    TextView get_code;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.info)
    TextView info;

    public static ConfirmReceptionDialog newInstance(String orderNo, String phone){
        Bundle args = new Bundle();
        args.putString("orderNO",orderNo);
        args.putString("phone",phone);
        ConfirmReceptionDialog dialog = new ConfirmReceptionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirm_reception,container,false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ButterKnife.bind(this,v);
        // setupWindow uses get_code and getView(), so it must run after ButterKnife.bind. It must
        // also run before the countdown observer, which casts get_code's background to
        // GradientDrawable.
        setupWindow();

        viewModel = ViewModelProviders.of(this).get(ConfirmReceptionViewModel.class);
        // Without arguments, the order number and the phone are both null.
        viewModel.setOrderNo(getArguments() == null? null : getArguments().getString("orderNO"));
        viewModel.setPhone(getArguments() == null? null : getArguments().getString("phone"));

        LD.observeBoth(viewModel.phone(), viewModel.code(), this, new LD.OnChanged2() {
            @Override
            public void onChanged(@Nullable Object a, @Nullable Object b) {
                showVerifyHint((String)a,(String)b);
            }

            public void showVerifyHint(@Nullable String phone, @Nullable String code) {
                // The hint appears only once a code is being entered and the phone has at least 4
                // characters. For example, "13800001234" shows the tail "1234".
                if (StringUtils.isNotEmpty(code) && phone != null && phone.length() >= 4) {
                    info.setText("确认收货验证码（手机尾号" + phone.substring(phone.length() - 4) + "）");
                } else {
                    info.setText("");
                }
            }
        });

        viewModel.countdownTick().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                updateCountdown((Long)o);
            }

            public void updateCountdown(@Nullable Long aLong) {
                // With no send time recorded, 0 is used, so the button starts in the ready state.
                Long lastTime = (Long) viewModel.lastSendTime().getValue();
                if(lastTime == null)
                    lastTime = 0L;
                GradientDrawable bgDrawable = (GradientDrawable) get_code.getBackground();
                long now = System.currentTimeMillis();
                // The resend lock lasts 60 s from the last send. If the code was sent 15500 ms
                // ago, the wait is 44500 ms and the button shows 44, because integer division
                // truncates.
                if(now - lastTime > 60000){
                    get_code.setText("获取验证码");
                    get_code.setTextColor(0xFF191A1C);
                    bgDrawable.setColor(readyColor);
                }else{
                    long waitTime = 60000 - (now - lastTime);
                    get_code.setText("重新获取（"+ (waitTime / 1000) +"）");
                    get_code.setTextColor(0xffffffff);
                    bgDrawable.setColor(waitingColor);
                }
            }
        });

        viewModel.code().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateCode((String)o);
            }

            public void updateCode(String c) {
                code.setText(formatCode(c));
            }

        // puts a space after every digit
        private StringBuilder formatCode(String c) {
            StringBuilder res = null;
            if(c != null) {
                res = new StringBuilder();
                for (int i = 0; i < c.length(); i++) {
                    res.append(c.charAt(i));
                    res.append(" ");
                }
            }
            return res;
        }
        });

        LD.observeBoth(viewModel.code(), viewModel.canConfirm(), this, new LD.OnChanged2() {
            @Override
            public void onChanged(@Nullable Object a, @Nullable Object b) {
                updateConfirm((String)a,(Boolean)b);
            }

        public void updateConfirm(@Nullable String code, @Nullable Boolean canConfirm) {
            // A null canConfirm counts as false.
            boolean cc = canConfirm != null && canConfirm;
            // The button is grey while no code is entered or a submit is pending, and yellow once
            // a code is entered and nothing is pending.
            confirm.setBackgroundColor(!StringUtils.isNotEmpty(code) || cc? waitingColor : readyColor);
            confirm.setText(cc? "请稍后" : "确认\n收货");
        }
        });

        viewModel.events().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleEvent((MessageEvent)o);
            }

        public void handleEvent(@Nullable MessageEvent event) {
            if (event != null) {
                // Type 2 carries a toast, either an Integer or a String. Type 5 marks the order
                // state as changed and closes the dialog.
                if (event.type == 2) {
                    if (event.data instanceof Integer) {
                        ToastUtils.show((Integer) event.data);
                    } else if (event.data instanceof String) {
                        ToastUtils.show((String) event.data);
                    }
                } else if (event.type == 5) {
                    AppSession.orderState.setChanged(true);
                    dismiss();
                }
            }
        }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is applied in onResume, on every resume, so the sheet spans the screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
    }

    public void setupWindow() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        PaintDrawable cornerBg = new PaintDrawable(Color.WHITE);
        int radius = DensityUtils.dp2px(getContext(), 13.0F);
        // The eight values are x/y radius pairs, starting at the top-left and going clockwise.
        // Only the top two corners are rounded, and the bottom edge stays square against the
        // screen.
        cornerBg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        getView().setBackground(cornerBg);

        GradientDrawable bg = new GradientDrawable();
        // A radius of half the height gives the code button rounded pill ends.
        bg.setCornerRadius(get_code.getLayoutParams().height / 2);
        get_code.setBackground(bg);
    }

    /**
     * The observers read these colours when switching the buttons between ready and waiting.
     */
    public int readyColor = 0xFFFFD04B;
    public int waitingColor = 0xFFB6BDCC;

    @OnClick(R.id.get_code)
    public void get_code(){
        viewModel.requestCode();
    }

    @OnClick(R.id.close)
    public void close(){
        dismiss();
    }

    @OnClick(R.id.back)
    public void back(){
        viewModel.goBack();
    }

    @OnClick(R.id.confirm)
    public void confirm(){
        viewModel.submit();
    }

    @OnClick({R.id.textView1,R.id.textView2,R.id.textView3,R.id.textView4,R.id.textView5,
            R.id.textView6,R.id.textView7,R.id.textView8,R.id.textView9,R.id.textView10})
    void num(View tv){
        String digit = null;
        switch (tv.getId()){
            case R.id.textView1:
                digit = "1";
                break;
            case R.id.textView2:
                digit = "2";
                break;
            case R.id.textView3:
                digit = "3";
                break;
            case R.id.textView4:
                digit = "4";
                break;
            case R.id.textView5:
                digit = "5";
                break;
            case R.id.textView6:
                digit = "6";
                break;
            case R.id.textView7:
                digit = "7";
                break;
            case R.id.textView8:
                digit = "8";
                break;
            case R.id.textView9:
                digit = "9";
                break;
            // The tenth key enters "0".
            case R.id.textView10:
                digit = "0";
                break;
        }
        // An id that matches no key adds nothing.
        if(digit != null){
            viewModel.inputDigit(digit);
        }
    }
}
