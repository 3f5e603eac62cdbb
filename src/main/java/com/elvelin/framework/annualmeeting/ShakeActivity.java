package com.elvelin.framework.annualmeeting;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.annualmeeting.Entity.ShakeEntity;
import com.elvelin.framework.annualmeeting.Entity.ShakeResponse;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.shake.ShakeListener;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.RandomUtils;
import com.elvelin.framework.util.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Headers;

import org.json.JSONObject;

public class ShakeActivity extends SuperActivity implements View.OnClickListener {

    private long beginTime, endTime;
    private String bImg;
    private SimpleDraweeView img;
    private boolean isOutOfTime;
    private int meeting_id;
    UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annualmeeting_shake);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();

        ActionBar.LayoutParams ps = new ActionBar.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view,
                null);
        getSupportActionBar().setCustomView(v, ps);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.actionbar_title)).setText("摇奖");
        img = (SimpleDraweeView) findViewById(R.id.img);

        init();

    }

    private void init() {
        userEntity = UserUtils.getUserEntity();
        meeting_id = getIntent().getIntExtra("meeting_id", 0);
        beginTime = getIntent().getLongExtra("beginTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
        bImg = getIntent().getStringExtra("bImg");
        ImageLoader2.display(img, bImg);
        // Sounds load on a background thread while the server time is being fetched. The pools and
        // maps are assigned on that thread.
        new SoundLoadTask().execute(new String[0]);

        showProgressDialog(R.string.loading);
        // The progress dialog stays up until the server-time check succeeds or fails.
        getAliyuncsServerTime(true);
    }

    private HashMap<Integer, Integer> yesPoolMap;
    private HashMap<Integer, Integer> noPoolMap;

    private void playWinMoney() {
        // For meeting_id 110 no win sound is played. The popup is still shown.
        if (meeting_id != 110) {
            sndPool.play(yesPoolMap.get(RandomUtils.nextInt(0, 8)), 1,
                    1, 0, 0, 1);
        }
    }

    private void playFail() {
        sndPool.play(noPoolMap.get(RandomUtils.nextInt(0, 4)), 1,
                1, 0, 0, 1);
    }

    /**
     * 获取服务器时间
     */
    private void getAliyuncsServerTime(final boolean initial) {
        new AsyncHttpUtils().getHeaders("http://time-server.example/text/time.txt", new AsyncHttpUtils.OnHeaderListener() {
            @Override
            public void onHeader(Headers headers) {
                // The server clock comes from the response's Date header rather than the device
                // clock, so changing the phone's time does not open or close the shaking window.
                String date = headers.get("Date");
                // Every failure path clears isRequest so that a later shake is not blocked
                // forever. It also sets isOutOfTime, so the shake listener ignores shakes from
                // then on.
                if (TextUtils.isEmpty(date)) {
                    isOutOfTime = true;
                    isRequest = false;
                    hideProgressDialog();
                    showToast(R.string.annualmeeting_meeting_server_time_error);
                    return;
                }

                // The HTTP Date header ends in "GMT", which the Z pattern does not accept, so it
                // is rewritten to "+0000" first. A parse result of 0 or less is treated as a
                // failure below.
                long serverTimeMillis = DateUtils.parse("EEE, d MMM yyyy HH:mm:ss Z", date.replaceAll("GMT", "+0000"));
                if (serverTimeMillis <= 0) {
                    isOutOfTime = true;
                    isRequest = false;
                    hideProgressDialog();
                    showToast(R.string.annualmeeting_meeting_server_time_format_error);
                    return;
                }

                try {
                    String serverTime = DateUtils.format("yyyy-MM-dd HH:mm:ss", serverTimeMillis);
                    LogUtil.log(tag, "Server Time: " + serverTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Times are compared in epoch milliseconds. With the intent default of 0 for
                // beginTime and endTime, any valid server time lands in the "ended" branch below,
                // so missing extras end the session.
                if (serverTimeMillis < beginTime) {
                    isOutOfTime = true;
                    isRequest = false;
                    hideProgressDialog();
                    showToast(R.string.annualmeeting_meeting_not_begin);
                    return;
                } else if (serverTimeMillis > endTime) {
                    isOutOfTime = true;
                    isRequest = false;

                    hideProgressDialog();
                    // Message 2 shows a non-cancelable dialog whose only button closes the
                    // activity.
                    handler.sendEmptyMessage(2);

                    return;
                }

                isOutOfTime = false;
                // On the first check, only the listener is created. Later checks come from a shake
                // and go straight into a draw.
                if (initial) {
                    hideProgressDialog();
                    initShake();
                } else
                    startShake();
            }
        });
    }

    private void showAlertDialog(int msg) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    private class SoundLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return runLoad((String[]) params);
        }

        protected String runLoad(String... arg0) {

            try {
                loadSounds();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        private void loadSounds() throws Exception {

            // Sound ids are keyed by index: yesPoolMap uses 0 to 8 and noPoolMap uses 0 to 4. The
            // play methods pick keys at random from these maps, so their ranges must stay within
            // the keys loaded here.
            soundPoolMap = new HashMap<Integer, Integer>();
            // Up to 2 sounds can play at once. The shake sound and a result sound can overlap.
            sndPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
            yesPoolMap = new HashMap<Integer, Integer>();
            noPoolMap = new HashMap<Integer, Integer>();

            try {

                soundPoolMap.put(0, sndPool.load(getAssets()
                        .openFd("sound/shake_sound_male.mp3"), 1));

                yesPoolMap.put(0, sndPool.load(getAssets()
                        .openFd("sound/zhongjiang_smt_default.mp3"), 1));


                yesPoolMap.put(1, sndPool.load(getAssets()
                        .openFd("sound/zhongjiang_smt_1.mp3"), 1));
                yesPoolMap.put(2, sndPool.load(getAssets()
                        .openFd("sound/zhongjiang_smt_2.mp3"), 1));
                yesPoolMap.put(3, sndPool.load(getAssets()
                        .openFd("sound/zhongjiang_smt_3.mp3"), 1));
                yesPoolMap.put(4, sndPool.load(getAssets()
                        .openFd("sound/zhongjiang_smt_4.mp3"), 1));
                yesPoolMap.put(5, sndPool.load(getAssets()
                        .openFd("sound/zhongjiang_smt_5.mp3"), 1));
                yesPoolMap.put(6, sndPool.load(getAssets()
                        .openFd("sound/zhongjiang_smt_6.mp3"), 1));

                yesPoolMap.put(7, sndPool.load(getAssets()
                        .openFd("sound/zhongyaojiang_default1.mp3"), 1));
                yesPoolMap.put(8, sndPool.load(getAssets()
                        .openFd("sound/zhongyaojiang_default2.mp3"), 1));

                noPoolMap.put(0, sndPool.load(getAssets()
                        .openFd("sound/buzhongjiang_smt_1.mp3"), 1));
                noPoolMap.put(1, sndPool.load(getAssets()
                        .openFd("sound/buzhongjiang_smt_2.mp3"), 1));
                noPoolMap.put(2, sndPool.load(getAssets()
                        .openFd("sound/buzhongjiang_smt_3.mp3"), 1));
                noPoolMap.put(3, sndPool.load(getAssets()
                        .openFd("sound/buzhongjiang_smt_4.mp3"), 1));
                noPoolMap.put(4, sndPool.load(getAssets()
                        .openFd("sound/buzhongjiang_smt_6.mp3"), 1));


            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    Vibrator mVibrator;

    ShakeListener mShakeListener = null;

    private SoundPool sndPool;
    private HashMap<Integer, Integer> soundPoolMap;
    private boolean isRequest;

    private void initShake() {
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mShakeListener = new ShakeListener(this);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                if (isOutOfTime)
                    return;
                if (isRequest)
                    return;
                isRequest = true;
                showProgressDialog(R.string.loading);
                getAliyuncsServerTime(false);
            }
        });
    }

    /**
     * 开始摇
     */
    private void startShake() {
        isRequest = true;
        // The listener stays off until resetShake runs, so repeated shakes cannot start
        // overlapping draws while one is in progress.
        mShakeListener.unregister();
        sndPool.play(soundPoolMap.get(0), 1,
                1, 0, 0, 1.2f);
        startVibrate();

        dismiss();

        // Only a result of 0 sends the real rob request. Every other value posts message 0 after
        // the delay, and handleResponse turns that empty response into a "no prize" popup.
        int random = RandomUtils.nextInt(0, 3);
        LogUtil.log(tag, "Random: " + random);
        if (random == 0)
            new RobTask().execute(new String[0]);
        else
            handler.sendEmptyMessageDelayed(0, getRandom());
    }

    private void dismiss() {
        try {
            if (popupWindow != null)
                popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetShake() {
        dismiss();
        // Clearing isRequest before registering lets the next shake start a new server-time check.
        isRequest = false;
        mShakeListener.register();
    }

    private void startVibrate() {
        mVibrator.vibrate(500);
    }

    private PopupWindow popupWindow;

    private void shakeRank(final ShakeEntity entity) throws Exception {
        // Any earlier popup is closed first, so only one result popup is open at a time.
        dismiss();
        View view = getLayoutInflater().inflate(R.layout.popup_annualmeeting_shake, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        ImageView imageView = (ImageView) view.findViewById(R.id.popup_annualmeeting_shake_image);
        TextView textView = (TextView) view.findViewById(R.id.popup_annualmeeting_shake_txt);

        // Tapping the result image closes the popup and re-enables shaking; closing it with the
        // back key re-enables shaking through the dismiss listener.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetShake();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetShake();
            }
        });

        if (entity == null) {
            playFail();
            imageView.setImageResource(R.drawable.annualmeeting_jx_sdm);
        } else if (entity.RewardType == 0) {
            playFail();
            imageView.setImageResource(R.drawable.annualmeeting_jx_sdm);
        } else {
            playWinMoney();
            imageView.setImageResource(R.drawable.annualmeeting_jx_jp);
            textView.setText(entity.msg);
        }

        // Only a RewardType above 0 is saved. The entity is stamped with this meeting's id and the
        // local device time before it is serialized.
        if (entity != null && entity.RewardType > 0) {
            entity.meeting_id = meeting_id;
            entity.time = DateUtils.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
            new SaveRewardTask().execute(new String[]{JsonUtils.toJson(entity)});
        }

        popupWindow.showAtLocation((View) findViewById(R.id.annualmeeting_shake_parent), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onResume() {

        // mShakeListener is null until the first server-time check succeeds, so resuming before
        // that point registers nothing.
        if (mShakeListener != null) {
            mShakeListener.register();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mShakeListener != null) {
            mShakeListener.unregister();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    private class RobTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return requestRob((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            sendResult((String) o);
        }

        protected String requestRob(String... params) {
            String result = null;
            try {
                JSONObject json = new JSONObject();
                json.put("AnnualMeetingAction", "rob_annualmeeting");
                json.put("seller_id", userEntity.getSeller_id());
                json.put("meeting_id", meeting_id);
                json.put("rob_type", "1");
                String json2 = json.toString();

                HttpClient2 httpClient2 = new HttpClient2();
                result = httpClient2.post(json2, com.elvelin.framework.config.ApiConstants.ANNUAL_MEETING_API, com.elvelin.framework.config.ApiConstants.API_HOST);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void sendResult(String result) {
            try {
                postMessage(result);
            } catch (Exception e) {
                e.printStackTrace();
                // If posting fails, message 0 is used instead, so the user still sees a "no prize"
                // result rather than a stuck progress dialog.
                handler.sendEmptyMessageDelayed(0, getRandom());

            }
        }

        private void postMessage(String result) {
            Message message = new Message();
            message.what = 1;
            // A null or empty result becomes "" so the handler always receives a String.
            // handleResponse then treats it as a failed response.
            message.obj = TextUtils.isEmpty(result) ? "" : result;
            handler.sendMessageDelayed(message, getRandom());
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        handleResponse("");
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while showing the result clears isRequest and registers
                        // the listener again, so shaking can continue.
                        resetShake();
                    }
                    break;
                case 1:
                    String response = (String) msg.obj;
                    try {
                        handleResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        resetShake();
                    }
                    break;

                case 2:
                    showAlertDialog(R.string.annualmeeting_meeting_continue_shake);
                    break;
            }
        }

        private void handleResponse(String response) throws Exception {
            hideProgressDialog();
            mVibrator.cancel();
            ShakeResponse shakeResponse = JsonUtils.fromJson(response, ShakeResponse.class);
            // A missing response, an empty code or any code other than "0000" is shown as a loss
            // by passing a RewardType 0 entity. It is not treated as an error.
            if (shakeResponse == null || TextUtils.isEmpty(shakeResponse.Code) || !shakeResponse.Code.equals("0000")) {
                ShakeEntity shakeEntity = new ShakeEntity();
                shakeEntity.RewardType = 0;
                shakeRank(shakeEntity);
                return;
            }

            shakeRank(shakeResponse.Data);
        }
    };

    /**
     * This is a fixed 1000 ms delay before a result is shown, used both for real responses and for
     * the shortcut loss path.
     */
    private int getRandom() {
        return 1000;
    }
}
