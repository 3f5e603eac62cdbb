package com.elvelin.framework.annualmeeting;

import static com.elvelin.framework.co_user.CoUserTestSupport.shake;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;

/** The annual meeting screens (no screen of the program starts them: started by their intents). */
@RunWith(RobolectricTestRunner.class)
public class AnnualMeetingTest {

    private static Intent meeting(Class<?> screen, long begin, long end) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("meeting_id", 7)
                .putExtra("beginTime", begin).putExtra("endTime", end);
    }

    private static JSONObject kept(String list, String seller) throws Exception {
        synchronized (BackendServer.store()) {
            return BackendServer.store().find(list, "seller_id", seller);
        }
    }

    /** The message screen sends the message the seller typed to the meeting when he taps send. */
    @Test
    public void theMessageReachesTheMeeting() throws Exception {
        String seller = signIn();
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class).setup();
        ((android.widget.EditText) controller.get().findViewById(R.id.annualmeeting_comment_edit)).setText("年会快乐");
        controller.get().findViewById(R.id.annualmeeting_comment_send).performClick();
        waitUntil(() -> kept("meeting_messages", seller) != null);
        assertEquals("年会快乐", kept("meeting_messages", seller).getString("mark_message"));
        controller.destroy();
    }

    /** The gold rain lets a seller with robs left rob (the button tagged true), and one who used them not. */
    @Test
    public void theGoldRainOpensForRobsLeftOnly() throws Exception {
        String seller = signIn();
        ActivityController<GoldActivity> controller = Robolectric.buildActivity(GoldActivity.class,
                meeting(GoldActivity.class, 1, Long.MAX_VALUE)).setup();
        waitUntil(() -> Boolean.TRUE.equals(controller.get().findViewById(R.id.annualmeeting_gold_rob).getTag()));
        controller.destroy();

        synchronized (BackendServer.store()) {
            JSONArray robs = BackendServer.store().list("meeting_robs");
            for (int i = 0; i < 5; i++) {
                robs.put(new JSONObject().put("seller_id", seller).put("RewardType", 0).put("time", java.time.LocalDate.now() + " 20:00:00"));
            }
        }
        ActivityController<GoldActivity> used = Robolectric.buildActivity(GoldActivity.class,
                meeting(GoldActivity.class, 1, Long.MAX_VALUE)).setup();
        waitUntil(() -> Boolean.FALSE.equals(used.get().findViewById(R.id.annualmeeting_gold_rob).getTag()));
        used.destroy();
    }

    /** The round's pacing the screen got from the meeting's log (valid_num, valid_time). */
    private static int round(GoldActivity screen, String name) throws Exception {
        Field field = GoldActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(screen);
    }

    /** A coin falling on the screen: shown, its fall under way. */
    private static boolean falling(View coin) {
        Animation fall = coin.getAnimation();
        return coin.getVisibility() == View.VISIBLE && fall != null && fall.hasStarted() && !fall.hasEnded();
    }

    /** The main looper's clock moved on by one frame, as a screen's is. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /**
     * The gold rain opened during the meeting (ending in an hour): valid_num coins tapped as they fall,
     * early in the first rob window, which then passes on the main looper's clock, rob.
     */
    @Test
    public void tappingTheGoldRainRobs() throws Exception {
        String seller = signIn();
        // the rain falls without end: its frames come as the test moves the main looper's clock (left to
        // Robolectric, each frame moves the clock itself, and the looper is never idle); the sign-in's
        // screens drew their frames before
        ShadowChoreographer.setPaused(true);
        ActivityController<GoldActivity> controller = Robolectric.buildActivity(GoldActivity.class,
                meeting(GoldActivity.class, 1, System.currentTimeMillis() + 3600_000)).setup();
        GoldActivity screen = controller.get();
        waitUntil(() -> Boolean.TRUE.equals(screen.findViewById(R.id.annualmeeting_gold_rob).getTag()));
        screen.findViewById(R.id.annualmeeting_gold_rob).performClick();
        Field field = GoldActivity.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        waitUntil(() -> field.get(screen) != null && ((PopupWindow) field.get(screen)).isShowing());
        ViewGroup gold = ((PopupWindow) field.get(screen)).getContentView().findViewById(R.id.gold_layout);
        // the first rob window opened with the rain; the taps end (a 250 ms animation each) well within it
        Set<View> tapped = new HashSet<>();
        long window = SystemClock.uptimeMillis() + round(screen, "valid_time") * 1000L;
        while (tapped.size() < round(screen, "valid_num") && SystemClock.uptimeMillis() < window - 1000) {
            frame();
            for (int coin = 0; coin < gold.getChildCount() && tapped.size() < round(screen, "valid_num"); coin++) {
                if (falling(gold.getChildAt(coin)) && tapped.add(gold.getChildAt(coin))) {
                    gold.getChildAt(coin).performClick();
                }
            }
        }
        while (SystemClock.uptimeMillis() < window + 1000) {
            frame();
        }
        waitUntil(() -> kept("meeting_robs", seller) != null);
        assertEquals("1", kept("meeting_robs", seller).getString("rob_type"));
        ((PopupWindow) field.get(screen)).dismiss();
        controller.destroy();
    }

    private static PopupWindow result(ShakeActivity screen) throws Exception {
        Field field = ShakeActivity.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        return (PopupWindow) field.get(screen);
    }

    /**
     * During the meeting each shake shows a result; one in three goes to the meeting as a rob
     * (the app's own draw), which the stand-in answers with its draw: shaken until a rob is kept.
     */
    @Test
    public void shakingDuringTheMeetingRobs() throws Exception {
        String seller = signIn();
        ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class,
                meeting(ShakeActivity.class, 1, Long.MAX_VALUE));
        // the screen's device has an accelerometer, as the shake needs one
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        controller.setup();
        ShakeActivity screen = controller.get();
        waitUntil(() -> !shadowOf(sensors).getListeners().isEmpty());
        for (int i = 0; i < 30 && kept("meeting_robs", seller) == null; i++) {
            shake(screen);
            waitUntil(() -> result(screen) != null && result(screen).isShowing());
            result(screen).getContentView().findViewById(R.id.popup_annualmeeting_shake_image).performClick();
        }
        assertEquals("7", kept("meeting_robs", seller).getString("meeting_id"));
        controller.destroy();
    }

    /** A result closed with the back key, as the popup allows, lets the next shake draw again. */
    @Test
    public void aResultClosedWithBackLetsTheNextShakeDraw() throws Exception {
        signIn();
        ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class,
                meeting(ShakeActivity.class, 1, Long.MAX_VALUE));
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        controller.setup();
        ShakeActivity screen = controller.get();
        waitUntil(() -> !shadowOf(sensors).getListeners().isEmpty());
        shake(screen);
        waitUntil(() -> result(screen) != null && result(screen).isShowing());
        PopupWindow first = result(screen);
        View popup = first.getContentView().getRootView();
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(first.isShowing());
        shake(screen);
        waitUntil(() -> result(screen) != first && result(screen).isShowing());
        result(screen).dismiss();
        controller.destroy();
    }

    /** Before the meeting begins the shake screen says so and takes no shakes. */
    @Test
    public void noShakingBeforeTheMeeting() throws Exception {
        signIn();
        ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class,
                meeting(ShakeActivity.class, Long.MAX_VALUE, Long.MAX_VALUE)).setup();
        String notBegun = controller.get().getString(R.string.annualmeeting_meeting_not_begin);
        waitUntil(() -> notBegun.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(result(controller.get()));
        controller.destroy();
    }
}
