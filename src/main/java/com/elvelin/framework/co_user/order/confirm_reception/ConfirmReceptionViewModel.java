/*
 * The screen gives it the order number and phone, then calls requestCode, inputDigit and goBack as
 * the user acts, and submit at the end; results come back through LiveData that the screen
 * observes. Server answers arrive through observeForever and are written with setValue.
 * countdownTick only supplies the current time each second; comparing it with lastSendTime and
 * RESEND_WAIT is left to the observer.
 */
package com.elvelin.framework.co_user.order.confirm_reception;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.co_user.order.OrderRepo;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

/**
 * Confirms the reception of an order with the code sent to the buyer's phone: the code is asked
 * for (at most once a minute), typed digit by digit and sent. canConfirm is true while the code is
 * being checked; events are type 2 a text to show, 5 received.
 */
public class ConfirmReceptionViewModel extends ViewModel {
    /**
     * Both caps typing in inputDigit and is the length submit requires.
     */
    public static final int CODE_LENGTH = 6;
    /**
     * In milliseconds: one minute.
     */
    public static final long RESEND_WAIT = 60000;

    private String orderNo;
    private final MutableLiveData<String> phone = new MutableLiveData<>();
    private final MutableLiveData<String> code = new MutableLiveData<>();
    private final MutableLiveData<Long> lastSendTime = new MutableLiveData<>();
    /**
     * Starts false so the first submit is not held back.
     */
    private final MutableLiveData<Boolean> canConfirm = new MutableLiveData<>(false);
    private final MutableLiveData<MessageEvent> events = new MutableLiveData<>();

    /** The time every second while someone watches it. */
    private final LiveData<Long> countdownTick = new LiveData<Long>() {
        // The handler runs on the main looper, so setValue inside the tick is called on the main
        // thread as LiveData requires.
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                setValue(System.currentTimeMillis());
                // Reposts itself, so ticks go on one second apart until onInactive removes them.
                handler.postDelayed(this, 1000);
            }
        };

        @Override
        protected void onActive() {
            // Runs one tick at once, so a new observer gets the current time without waiting a
            // second.
            tick.run();
        }

        @Override
        protected void onInactive() {
            handler.removeCallbacks(tick);
        }
    };

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPhone(String phone) {
        this.phone.setValue(phone);
    }

    public LiveData<String> phone() {
        return phone;
    }

    public LiveData<String> code() {
        return code;
    }

    public LiveData<Long> lastSendTime() {
        return lastSendTime;
    }

    public LiveData<Long> countdownTick() {
        return countdownTick;
    }

    public LiveData<Boolean> canConfirm() {
        return canConfirm;
    }

    public LiveData<MessageEvent> events() {
        return events;
    }

    public void inputDigit(String digit) {
        // A null code counts as empty, so the first digit starts a new string.
        String c = code.getValue() == null ? "" : code.getValue();
        // Digits past the sixth are dropped: "123456" plus "7" stays "123456".
        if (c.length() < CODE_LENGTH) {
            code.setValue(c + digit);
        }
    }

    public void goBack() {
        String c = code.getValue();
        // Removes the last digit; a null or empty code is left unchanged.
        if (StringUtils.isNotEmpty(c)) {
            code.setValue(c.substring(0, c.length() - 1));
        }
    }

    /** Asks for a code to the buyer's phone, unless one was sent less than a minute ago. */
    public void requestCode() {
        Long last = lastSendTime.getValue();
        // The check uses <=, so exactly 60000 ms after the last send is still too soon, while
        // 60001 ms is allowed.
        if (last != null && System.currentTimeMillis() - last <= RESEND_WAIT) {
            return;
        }
        // Set before the request goes out, so further taps while it runs are held back too.
        lastSendTime.setValue(System.currentTimeMillis());
        OrderRepo.requestVerifyCode(UserUtils.getUser().getSeller_id(), orderNo, phone.getValue())
                .observeForever(new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(BaseResponse response) {
                        if (response == null || !response.isSuccess()) {
                            // a code that was not sent does not hold the next request back
                            lastSendTime.setValue(null);
                        }
                        // The server's message is shown on success and failure alike; only a null
                        // response uses the app's request error text.
                        events.setValue(response == null ? MessageEvent.of(R.string.requesterror) : MessageEvent.of(response.Message));
                    }
                });
    }

    /** Sends the typed code once it is complete. */
    public void submit() {
        String c = code.getValue();
        // A submission whose answer has not come yet blocks another one.
        if (Boolean.TRUE.equals(canConfirm.getValue())) {
            return;
        }
        // A short code such as "12345" gets a prompt and no request is made.
        if (c == null || c.length() < CODE_LENGTH) {
            events.setValue(MessageEvent.of("请输入" + CODE_LENGTH + "位验证码"));
            return;
        }
        canConfirm.setValue(true);
        OrderRepo.confirmVerifyCode(UserUtils.getUser().getSeller_id(), orderNo, phone.getValue(), c)
                .observeForever(new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(BaseResponse response) {
                        // Reset before anything else, so after any answer, a failure included, a
                        // code may be sent again.
                        canConfirm.setValue(false);
                        if (response == null) {
                            events.setValue(MessageEvent.of(R.string.requesterror));
                        } else if (!response.isSuccess()) {
                            // A rejected code is cleared so the next one is typed from the start.
                            code.setValue(null);
                            events.setValue(MessageEvent.of(response.Message));
                        } else {
                            events.setValue(MessageEvent.of(response.Message));
                            // setValue delivers each value at once to active observers, so they
                            // see the message and then the success event; an observer that is not
                            // active at that moment gets only the success event.
                            events.setValue(MessageEvent.success());
                        }
                    }
                });
    }
}
