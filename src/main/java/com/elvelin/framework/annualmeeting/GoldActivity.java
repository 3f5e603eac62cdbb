package com.elvelin.framework.annualmeeting;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.annualmeeting.Entity.LogResponse;
import com.elvelin.framework.annualmeeting.Entity.ShakeEntity;
import com.elvelin.framework.annualmeeting.Entity.ShakeResponse;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.privatemonery.activity.ExtendFrameLayout;
import com.elvelin.framework.privatemonery.entity.GoldImage;
import com.elvelin.framework.privatemonery.entity.GoldInfo;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.RandomUtils;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * 年会抢红包
 */
public class GoldActivity extends SuperActivity implements View.OnClickListener {
    private SimpleDraweeView img;
    private ImageButton annualmeeting_gold_rob;
    UserEntity userEntity;
    private int meeting_id;
    private long beginTime;
    private long endTime;
    private String bImg;
    private double total_result;
    private boolean isRobbing;
    private CountDownTimer robTimer;
    private CountDownTimer endTimer;
    private View popupView;
    private PopupWindow popupWindow;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the remaining milliseconds as a boxed Long, which
            // getAliyuncsServerTime puts there.
            long remainingMillis = (long) msg.obj;
            try {
                shakeRank(remainingMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annualmeeting_gold);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(view, layoutParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText("抢红包");
        img = (SimpleDraweeView) findViewById(R.id.img);
        annualmeeting_gold_rob = (ImageButton) findViewById(R.id.annualmeeting_gold_rob);
        userEntity = UserUtils.getUser();
        annualmeeting_gold_rob.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is a Boolean set only by LogAnnualMeetingTask: true when the user may
                // still rob, false otherwise. Before that task answers there is no tag, so taps
                // are ignored.
                if (v.getTag() != null && (boolean) v.getTag()) {
                    showProgressDialog(R.string.loading);
                    getAliyuncsServerTime(false);
                }
            }
        });
        meeting_id = getIntent().getIntExtra("meeting_id", 0);
        beginTime = getIntent().getLongExtra("beginTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
        bImg = getIntent().getStringExtra("bImg");
        ImageLoader2.load(img, bImg);
        loadSound();
        showProgressDialog(R.string.loading);
        getAliyuncsServerTime(true);
        new LogAnnualMeetingTask().execute();
    }

    private SoundPool sndPool;
    private HashMap<Integer, Integer> soundPoolMap;

    /**
     * Sound key 0 is the coin tap and key 1 is the reward sound; the play calls depend on these
     * keys. At most two sounds play at once.
     */
    private void loadSound() {
        soundPoolMap = new HashMap<Integer, Integer>();
        sndPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);//第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        try {
            //将声音文件整合加入缓冲中
            soundPoolMap.put(0, sndPool.load(GoldActivity.this.getAssets()
                    .openFd("sound/gold_click.mp3"), 1));
            soundPoolMap.put(1, sndPool.load(GoldActivity.this.getAssets()
                    .openFd("sound/gold_result.mp3"), 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the server clock from the HTTP "Date" header of this response, so the meeting window
     * is checked against server time rather than the device clock. With isFirst true it only
     * reports "not begun" or "ended"; the rob popup opens only when the button triggers a call
     * with isFirst false.
     */
    private void getAliyuncsServerTime(final boolean isFirst) {
        new AsyncHttpUtils().getHeaders("http://bucket.oss.example/text/time.txt", new AsyncHttpUtils.OnHeaderListener() {
            @Override
            public void onHeader(Headers headers) {
                hideProgressDialog();
                String date = headers.get("Date");
                if (TextUtils.isEmpty(date)) {
                    showToast(R.string.annualmeeting_meeting_server_time_error);
                    return;
                }
                // The header ends in "GMT", which the "Z" pattern does not accept, so it is
                // rewritten to the numeric offset "+0000" before parsing. A result of zero or less
                // is treated as a parse failure.
                long serverTime = DateUtils.parseDate("EEE, d MMM yyyy HH:mm:ss Z", date.replaceAll("GMT", "+0000"));
                if (serverTime <= 0) {
                    showToast(R.string.annualmeeting_meeting_server_time_format_error);
                    return;
                }
                try {
                    String time = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", serverTime);
                    LogUtil.d(tag, "Server Time: " + time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (serverTime < beginTime) {
                    showToast(R.string.annualmeeting_meeting_not_begin);
                    return;
                }
                if (serverTime > endTime) {
                    showToast(R.string.annualmeeting_meeting_is_end);
                    return;
                }
                if (isFirst) {
                    return;
                }
                // Milliseconds left until the meeting ends; this becomes the popup's lifetime. For
                // example, endTime 1,000,000 and server time 940,000 leave 60,000 ms, one minute
                // of robbing.
                long remainingMillis = endTime - serverTime;
                // Posted through the handler so that shakeRank, which builds views, runs on the
                // main thread.
                handler.obtainMessage(0, remainingMillis).sendToTarget();
            }
        });
    }

    /**
     * 抢红包
     *
     * @throws Exception
     */
    private void shakeRank(final long allSec) throws Exception {
        // Resets the running total for this popup session.
        total_result = 0;
        popupView = getLayoutInflater().inflate(R.layout.activity_privtepopupgold, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupView.setFocusableInTouchMode(true);
        // Returning false lets the back key still reach the popup. Clearing isRobbing first stops
        // the rob timer chain from scheduling more requests.
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    isRobbing = false;
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupView.findViewById(R.id.annualmeeting_gold_close).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.annualmeeting_gold_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isRobbing = false;
                popupWindow.dismiss();
            }
        });
        goldLayout = (ExtendFrameLayout) popupView.findViewById(R.id.gold_layout);
        // Posted so the popup is laid out first; getParam and init read screen positions that are
        // only valid once the views are measured.
        goldLayout.post(new Runnable() {
            @Override
            public void run() {
                getParam(goldLayout);
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.annualmeeting_gold_parent), Gravity.CENTER, 0, 0);
        // Closes the popup when the meeting ends, allSec milliseconds from now, even if the user
        // is still tapping.
        if (endTimer != null) {
            endTimer.cancel();
        }
        endTimer = new CountDownTimer(allSec, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                back();
            }
        }.start();
        // Must be set before the first rob timer fires, because its onFinish stops as soon as
        // isRobbing is false.
        isRobbing = true;
        if (robTimer != null) {
            robTimer.cancel();
        }
        startRobAnnualMeetingTask();
    }

    /**
     * The end-of-meeting dialog appears only if the popup is still open. Its only button finishes
     * the activity, because the meeting is over.
     */
    private void back() {
        isRobbing = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            showAlertDialog(R.string.annualmeeting_meeting_continue_gold);
        }
    }

    private void showAlertDialog(int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false).setMessage(message);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    private int left_num;
    private int valid_time;
    private int valid_num;
    private boolean isRequst;

    private class RobAnnualMeetingTask extends AsyncTask<String, Object, String> {

        @Override
        protected String doInBackground(String... params) {
            String json = null;
            try {
                JSONObject body = new JSONObject();
                body.put("AnnualMeetingAction", "rob_annualmeeting");
                body.put("seller_id", userEntity.getSeller_id());
                body.put("meeting_id", meeting_id);
                body.put("rob_type", "1");
                json = new HttpClient2().post(body.toString(), ApiConstants.ANNUAL_MEETING_SERVICE, ApiConstants.SERVICE_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            try {
                parseShakeRankData(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void parseShakeRankData(String json) {
            isRequst = false;
            hideProgressDialog();
            ShakeResponse token = JsonUtils.fromJson(json, ShakeResponse.class);
            if (token == null || TextUtils.isEmpty(token.Code) || !token.Code.equals("0000")) {
                return;
            }
            // A response that arrives after the popup was closed or timed out is dropped, so it
            // produces no toast or sound.
            if (!isRobbing) {
                return;
            }
            ShakeEntity shakeEntities = token.Data;
            // Only a non-zero RewardType counts as a win; it shows the server message and plays
            // the result sound (key 1).
            if (shakeEntities.RewardType != 0) {
                ToastUtils.show(shakeEntities.msg);
                sndPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1.2f);
            }
        }
    }

    /**
     * Runs one check every valid_time seconds and reschedules itself while isRobbing stays true. A
     * rob request goes out only if left_num reached zero in that window, meaning the user tapped
     * at least valid_num coins. For example, with valid_time 5 and valid_num 3, three taps within
     * 5 s trigger one request. The counter is then refilled for the next window.
     */
    private void startRobAnnualMeetingTask() {
        robTimer = new CountDownTimer(valid_time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (!isRobbing) {
                    return;
                }
                // left_num is lowered once per finished tap animation in onClickListener, so it
                // can go below zero; "<=" covers that case.
                if (left_num <= 0) {
                    LogUtil.i(tag, "is request rob api");
                    isRequst = true;
                    new RobAnnualMeetingTask().execute();
                } else {
                    LogUtil.i(tag, "not request rob api");
                }
                left_num = valid_num;
                startRobAnnualMeetingTask();
            }
        }.start();
    }

    private class LogAnnualMeetingTask extends AsyncTask<String, Object, String> {

        @Override
        protected String doInBackground(String... params) {
            String json = null;
            try {
                JSONObject body = new JSONObject();
                body.put("AnnualMeetingAction", "get_rob_annualmeeting_log");
                body.put("seller_id", userEntity.getSeller_id());
                body.put("meeting_id", meeting_id);
                json = new HttpClient2().post(body.toString(), ApiConstants.ANNUAL_MEETING_SERVICE, ApiConstants.SERVICE_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            try {
                parseShakeRankData(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void parseShakeRankData(String json) {
            hideProgressDialog();
            LogResponse token = JsonUtils.fromJson(json, LogResponse.class);
            if (token == null || TextUtils.isEmpty(token.Code) || !token.Code.equals("0000")) {
                if (token != null && !TextUtils.isEmpty(token.Message)) {
                    showToast(token.Message);
                } else {
                    showToast(R.string.requesterror);
                }
                return;
            }

            // These values drive the pacing in startRobAnnualMeetingTask, so this task must finish
            // before robbing starts. The rob button's tag stays unset until it does.
            valid_time = token.Data.valid_time;
            valid_num = token.Data.valid_num;
            left_num = valid_num;
            // A non-zero isRob shows the disabled button image and tags the button false, so
            // further taps do nothing.
            if (token.Data.isRob != 0) {
                if (!TextUtils.isEmpty(token.Data.msg)) {
                    showToast(token.Data.msg);
                }
                annualmeeting_gold_rob.setVisibility(View.VISIBLE);
                annualmeeting_gold_rob.setImageResource(R.drawable.annualmeeting_hb_btn1);
                annualmeeting_gold_rob.setTag(false);
            } else {
                annualmeeting_gold_rob.setVisibility(View.VISIBLE);
                annualmeeting_gold_rob.setImageResource(R.drawable.annualmeeting_hb_btn);
                annualmeeting_gold_rob.setTag(true);
            }

        }
    }

    private int titleBarHeight;
    private static final int minX = 0;
    private static final int minY = 0;
    private int width;
    private int height;
    private int fromY = -100;
    private ExtendFrameLayout goldLayout;
    private Map<Integer, GoldImage> imageCache = null;
    private Map<Integer, TranslateAnimation> animateCache = null;
    /**
     * 存储top和left
     */
    private Map<Integer, GoldInfo> map = null;
    /**
     * Shared tap handler for every coin. The view id doubles as the key into map, imageCache and
     * animateCache.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(final View v) {
            sndPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1.2f);
            final int id = v.getId();
            GoldInfo goldInfo = map.get(id);
            TranslateAnimation animation = animateCache.get(id);
            if (animation != null) {
                v.clearAnimation();
            }
            int[] xy = new int[2];
            View popuwindowView = popupView.findViewById(R.id.bg_for);
            popuwindowView.getLocationOnScreen(xy);
            int row_width = v.getWidth();
            long currentTimeMillis = System.currentTimeMillis();
            long startTime = goldInfo.startTime;
            // Estimates how far the coin has fallen by scaling its total drop (height - fromY) by
            // the elapsed fraction of its duration. For example, with height 1000 the drop is 1100
            // px; after 1000 of 2000 ms, fallenY = 550.
            float elapsed = currentTimeMillis - startTime;
            float dropDistance = height - fromY;
            float fallen = (elapsed * dropDistance) / goldInfo.duration;
            int fallenY = (int) fallen;
            // Moves the tapped coin horizontally to the screen centre and vertically from its
            // estimated position to the top of bg_for, over 250 ms.
            TranslateAnimation animate = new TranslateAnimation(0, 0,
                    0, width / 2 - goldInfo.x - row_width / 2,
                    0, fallenY - fromY - 100,
                    0, xy[1]);
            animate.setDuration(250);
            animate.setInterpolator(GoldActivity.this, android.R.anim.accelerate_interpolator);
            animate.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    GoldImage goldImage = imageCache.get(id);
                    goldImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.setVisibility(View.INVISIBLE);
                    removeGoldWhenIdle(v);
                    // Each completed tap animation uses up one of the valid_num taps counted in
                    // the current window.
                    left_num--;
                }
            });
            v.startAnimation(animate);
        }
    };

    private void getParam(ExtendFrameLayout layout) {
        Rect frame = new Rect();
        Window window = getWindow();
        layout.getWindowVisibleDisplayFrame(frame);
        titleBarHeight = frame.top;
        View content = window.findViewById(Window.ID_ANDROID_CONTENT);
        content.getTop();
        // Eight coins fall at the same time. Their ids 0 to 7 are reused every time a coin
        // respawns.
        init(layout, 8);
    }

    private void init(ExtendFrameLayout layout, int n) {
        if (null == imageCache) {
            imageCache = new HashMap<>();
        }
        if (null == animateCache) {
            animateCache = new HashMap<>();
        }
        if (null == map) {
            map = new HashMap<>();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        // titleBarHeight is the top of the visible display frame, taken from getParam. It must be
        // set before this line runs.
        height = metrics.heightPixels - titleBarHeight;
        int[] xy = new int[2];
        View popuwindowView = popupView.findViewById(R.id.privatemonery_qd);
        popuwindowView.getLocationOnScreen(xy);
        // The fall height is measured down to the privatemonery_qd view, 85 px above it, rather
        // than to the bottom of the screen. This overrides the screen-based value set two lines
        // above.
        height = xy[1] - titleBarHeight - 85;
        for (int i = 0; i < n; i++) {
            initGold(layout, i);
        }
    }

    /**
     * Places a coin at a random x within the screen width and just above the top (y = -100). It
     * waits a random 0 to 1000 ms and then falls for 1000 to 3000 ms.
     */
    private void initGold(ExtendFrameLayout layout, int id) {
        int left = RandomUtils.randomInt(minX, width);
        int top = -100;
        long startTimeOffset = RandomUtils.randomInt(0, 1000);
        long duration = RandomUtils.randomInt(1000, 3000);
        GoldImage goldImage = getGold(id, left, top, startTimeOffset, duration);
        int goldImageId = goldImage.getId();
        layout.addView(goldImage);
        imageCache.put(goldImageId, goldImage);
        TranslateAnimation animation = animate(goldImageId, goldImage, startTimeOffset, duration);
        animateCache.put(goldImageId, animation);
    }

    private GoldImage getGold(int id, int left, int top, long startTimeOffset, long duration) {
        GoldImage goldImage = new GoldImage(getApplicationContext(), R.drawable.privatemonery_gold);
        goldImage.setId(id);
        goldImage.setOnClickListener(onClickListener);
        goldImage.setLocation(id, left, top);
        long currentTimeMillis = System.currentTimeMillis();
        GoldInfo goldInfo = new GoldInfo();
        goldInfo.x = left;
        goldInfo.y = top;
        // startTime is when the fall actually begins, after the start offset, so the tap handler
        // can compute how far the coin has travelled.
        goldInfo.startTime = currentTimeMillis + startTimeOffset;
        goldInfo.duration = duration;
        // Replacing the entry for a reused id keeps the tap position math tied to the coin's
        // current fall.
        map.put(id, goldInfo);
        return goldImage;
    }

    /**
     * A linear fall of height - fromY pixels, so the position in the tap handler can be computed
     * by simple proportion.
     */
    private TranslateAnimation animate(final int id, final GoldImage goldImage, long startTimeOffset, long duration) {
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                0, 0,
                0, 0,
                0, height - fromY);
        animation.setStartOffset(startTimeOffset);
        animation.setDuration(duration);
        animation.setInterpolator(this, android.R.anim.linear_interpolator);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                final GoldImage imageView = imageCache.get(id);
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final GoldImage imageView = imageCache.get(id);
                imageView.setVisibility(View.INVISIBLE);
                removeGoldWhenIdle(goldImage);
                // When a coin finishes falling it is respawned under the same id, so the rain
                // continues for as long as the popup's views keep animating.
                initGold(goldLayout, id);
            }
        });
        goldImage.startAnimation(animation);
        return animation;
    }

    /**
     * Shows the amount, rounded to two decimals, only when result is positive; otherwise it shows
     * the empty-result background and text.
     */
    private void shakeMonery(double result) throws Exception {
        popupView = getLayoutInflater().inflate(R.layout.activity_annualmeeting_gold_result, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set on the popup, which PopupWindow uses to handle outside
        // touches and dismissal.
        BitmapDrawable bitmapDrawable = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(bitmapDrawable);
        RelativeLayout relativeLayout = (RelativeLayout) popupView.findViewById(R.id.annualmeeting_gold_result_parent);
        TextView result_tip = (TextView) popupView.findViewById(R.id.annualmeeting_gold_result_tip);
        TextView result_txt = (TextView) popupView.findViewById(R.id.annualmeeting_gold_result_txt);
        ImageView close = (ImageView) popupView.findViewById(R.id.annualmeeting_gold_result_close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (result > 0) {
            relativeLayout.setBackgroundResource(R.drawable.privatemonery_monery);
            result_tip.setText(R.string.annualmeeting_meeting_rob_total_result);
            result_txt.setText("￥" + NetworkUtil.formatDecimal(String.valueOf(result), 2));
        } else {
            relativeLayout.setBackgroundResource(R.drawable.privatemonery_relutno);
            result_tip.setText(R.string.annualmeeting_meeting_rob_total_result_null);
        }
        popupWindow.showAtLocation((View) findViewById(R.id.annualmeeting_gold_parent), Gravity.CENTER, 0, 0);
    }

    private void removeGoldWhenIdle(final View gold) {
        gold.post(new Runnable() {
            @Override
            public void run() {
                Animation current = gold.getAnimation();
                if ((current == null || current.hasEnded()) && gold.getParent() != null) {
                    ((ViewGroup) gold.getParent()).removeView(gold);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRobbing = false;
        if (robTimer != null) {
            robTimer.cancel();
        }
        if (endTimer != null) {
            endTimer.cancel();
        }
        if (sndPool != null) {
            sndPool.release();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

}
