/*
 * Drives the shake screen under Robolectric. Each test signs a seller in, opens MyShakeActivity
 * through the square's web link, shakes the device and waits for the result popup, which it reads
 * from the activity's private popupWindow field by reflection. It then checks the popup's text and
 * the rows the backend wrote to its store lists, such as rock_shakes and red_packets, inside
 * blocks synchronized on the store. Two tests narrow which reward can be drawn by rewriting the
 * seed's reward weights, and put the old rewards back in a finally block so later tests draw from
 * the full set. One test holds the store's lock while shaking, to delay the backend's answer past
 * the popup's timer.
 */
package com.elvelin.framework.shake.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.shake;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.activity.SquareFragment;
import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.scoreshop.activity.MyGiftFragmentActivity;
import com.elvelin.framework.scoreshop.activity.MyGiftFragmentActivityTest;
import com.elvelin.framework.scoreshop.activity.MyGiftfinishFragment;
import com.elvelin.framework.scoreshop.entry.MyGiftEntry;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyShakeActivityTest {

    /**
     * Goes the way a seller does: it selects the square tab and hands its web client the shake
     * link, then takes the intent that was started and checks that it targets MyShakeActivity. The
     * activity is built from that same intent, so its extras, including page_type, reach the
     * screen. The sensor is registered between buildActivity and setup() because setup() runs the
     * activity's creation, and a sensor added after it could be missed.
     */
    private static ActivityController<MyShakeActivity> openFromTheSquare() {
        SquareFragment square = TabTestSupport.select(TabTestSupport.startTabs(), SquareFragment.class);
        WebView web = square.getView().findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiConstants.H5_BASE_URL + "/shake.html?page_type=2");
        // getNextStartedActivity removes the intent it returns, so each call sees only the start
        // made by the link above.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyShakeActivity.class.getName(), open.getComponent().getClassName());
        // the screen's device has an accelerometer, as the shake needs one
        ActivityController<MyShakeActivity> controller = Robolectric.buildActivity(MyShakeActivity.class, open);
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return controller.setup();
    }

    /**
     * Returns null until the screen has built its first result popup, so callers check for null
     * before isShowing().
     */
    private static PopupWindow result(MyShakeActivity screen) throws Exception {
        Field field = MyShakeActivity.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        return (PopupWindow) field.get(screen);
    }

    /** The square's shake link opens the shake; a shake draws a reward at the stand-in and shows it with the shakes left. */
    @Test
    public void theSquareOpensTheShakeAndAShakeDrawsAReward() throws Exception {
        String seller = TabTestSupport.signIn("店员");
        ActivityController<MyShakeActivity> controller = openFromTheSquare();
        MyShakeActivity screen = controller.get();
        shake(screen);
        // The reply comes back asynchronously, so the test polls until the popup exists and is
        // showing.
        waitUntil(() -> result(screen) != null && result(screen).isShowing());
        TextView left = result(screen).getContentView().findViewById(R.id.shaketoast);
        // With no shakes yet today, a single shake leaves a count of 2 in this text.
        assertEquals("您还有2次摇一摇的机会", left.getText().toString());
        synchronized (BackendServer.store()) {
            JSONObject kept = BackendServer.store().find("rock_shakes", "seller_id", seller);
            // Only a cash reward, RewardType "2", has a red packet row. Its msg must equal the
            // packet's amount with two decimals: 1.5 becomes "1.50". Locale.US keeps a dot as the
            // decimal separator.
            if (kept.getString("RewardType").equals("2")) {
                assertEquals(kept.getString("msg"), String.format(java.util.Locale.US, "%.2f",
                        BackendServer.store().find("red_packets", "seller_id", seller).getDouble("amount")));
            }
        }
        result(screen).dismiss();
        controller.destroy();
    }

    /** A gift won on the shake becomes one of the seller's prizes: the gifts screen lists it, waiting for his address. */
    @Test
    public void aGiftWonIsAmongTheGifts() throws Exception {
        TabTestSupport.signIn("店员");
        // kept holds the seed's rewards as JSON text from before the weights change, for the
        // finally block to restore.
        String kept = onlyRewardsOfType("1");
        try {
            ActivityController<MyShakeActivity> controller = openFromTheSquare();
            MyShakeActivity screen = controller.get();
            shake(screen);
            waitUntil(() -> result(screen) != null && result(screen).isShowing());
            result(screen).dismiss();
            controller.destroy();
        } finally {
            restoreRewards(kept);
        }
        ActivityController<MyGiftFragmentActivity> gifts = Robolectric.buildActivity(MyGiftFragmentActivity.class,
                new Intent().putExtra("UserEntity", UserUtils.getUser())).setup();
        // The list is null until the finished-gifts fragment has loaded, and it then holds exactly
        // the one gift just won.
        waitUntil(() -> MyGiftFragmentActivityTest.gifts(gifts.get(), MyGiftfinishFragment.class) != null
                && MyGiftFragmentActivityTest.gifts(gifts.get(), MyGiftfinishFragment.class).size() == 1);
        MyGiftEntry won = MyGiftFragmentActivityTest.gifts(gifts.get(), MyGiftfinishFragment.class).get(0);
        assertEquals("精美礼品一份", won.name);
        assertEquals("摇一摇", won.source);
        gifts.destroy();
    }

    /** Once the day's shakes are used a shake draws nothing more. */
    @Test
    public void noRewardOnceTheDaysShakesAreUsed() throws Exception {
        String seller = TabTestSupport.signIn("店员");
        // Three of today's shakes, already used, at 08:00:00, 08:00:01 and 08:00:02. The date
        // comes from LocalDate.now(), so the backend counts them as today's.
        synchronized (BackendServer.store()) {
            JSONArray shakes = BackendServer.store().list("rock_shakes");
            for (int i = 0; i < 3; i++) {
                shakes.put(new JSONObject().put("seller_id", seller).put("RewardType", "0")
                        .put("time", java.time.LocalDate.now() + " 08:00:0" + i));
            }
        }
        ActivityController<MyShakeActivity> controller = openFromTheSquare();
        MyShakeActivity screen = controller.get();
        shake(screen);
        waitUntil(() -> result(screen) != null && result(screen).isShowing());
        TextView left = result(screen).getContentView().findViewById(R.id.shaketoast);
        assertEquals("您还有0次摇一摇的机会", left.getText().toString());
        Field finish = MyShakeActivity.class.getDeclaredField("is_finish");
        finish.setAccessible(true);
        assertFalse((Boolean) finish.get(screen));
        synchronized (BackendServer.store()) {
            // Total rows minus other sellers' rows gives this seller's rows. It stays at the three
            // seeded, so the refused shake wrote nothing.
            assertEquals(3, BackendServer.store().list("rock_shakes").length() - countOthers(seller));
        }
        result(screen).dismiss();
        controller.destroy();
    }

    /** A reward's reply slower than the popup's three seconds: the popup shows, and the next shake draws again. */
    @Test
    public void theNextShakeDrawsAfterARewardSlowerThanThePopup() throws Exception {
        String seller = TabTestSupport.signIn("店员");
        ActivityController<MyShakeActivity> controller = openFromTheSquare();
        MyShakeActivity screen = controller.get();
        // the stand-in, busy, answers the shake only after the popup's three seconds
        synchronized (BackendServer.store()) {
            // The lock is held across the shake and across idleFor. Advancing the main looper by
            // 3100 ms passes the popup's three seconds while the backend still cannot answer.
            shake(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            assertTrue(result(screen) != null && result(screen).isShowing());
        }
        // shaketype is set only once the reply arrives, after the lock above is released, so
        // waiting on it ensures the first draw has finished before the second shake.
        Field type = MyShakeActivity.class.getDeclaredField("shaketype");
        type.setAccessible(true);
        waitUntil(() -> type.get(screen) != null);
        result(screen).dismiss();
        shake(screen);
        // One row from each shake. Reaching 2 shows that the second shake went to the backend
        // rather than being dropped after the late first reply.
        waitUntil(() -> {
            synchronized (BackendServer.store()) {
                return BackendServer.store().list("rock_shakes").length() - countOthers(seller) == 2;
            }
        });
        waitUntil(() -> result(screen).isShowing());
        result(screen).dismiss();
        controller.destroy();
    }

    /**
     * Cash won can be shared: the stand-in gives the share card; without WeChat on the phone the
     * card's picture is offered for saving, and saved.
     */
    @Test
    public void cashWonIsSharedAsAPictureWithoutWeChat() throws Exception {
        TabTestSupport.signIn("店员");
        String kept = onlyRewardsOfType("2");
        try {
            ActivityController<MyShakeActivity> controller = openFromTheSquare();
            MyShakeActivity screen = controller.get();
            shake(screen);
            waitUntil(() -> result(screen) != null && result(screen).isShowing());
            // The share button is visible on a cash result. It starts loading the share card.
            android.view.View share = result(screen).getContentView().findViewById(R.id.share_id);
            assertEquals(android.view.View.VISIBLE, share.getVisibility());
            share.performClick();
            // the share card's loading dialog shows first
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && screen.getString(R.string.lottery_share_weixin).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            // Without WeChat, this dialog's positive button saves the card's picture, and the
            // success toast follows.
            AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(screen.getString(R.string.lottery_share_weixin), shadowOf(save).getMessage().toString());
            save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
            result(screen).dismiss();
            controller.destroy();
        } finally {
            restoreRewards(kept);
        }
    }

    /**
     * optString returns "" for a row without seller_id, so such rows count as other sellers'.
     * Callers hold the store's lock, because the list can grow while they count.
     */
    private static int countOthers(String seller) throws Exception {
        JSONArray shakes = BackendServer.store().list("rock_shakes");
        int others = 0;
        for (int i = 0; i < shakes.length(); i++) {
            if (!shakes.getJSONObject(i).optString("seller_id").equals(seller)) {
                others++;
            }
        }
        return others;
    }

    /** Only the shake's rewards of this RewardType can be drawn; returns the seed's rewards as they were. */
    private static String onlyRewardsOfType(String type) throws Exception {
        // The seed's rewards are changed in place. A reward whose RewardType equals type gets
        // weight 1 and every other reward gets 0, so with "1" only gifts can be drawn.
        JSONArray rewards = BackendServer.store().seed.getJSONObject("rock_task").getJSONArray("rewards");
        String kept = rewards.toString();
        synchronized (BackendServer.store()) {
            for (int i = 0; i < rewards.length(); i++) {
                rewards.getJSONObject(i).put("weight", type.equals(rewards.getJSONObject(i).optString("RewardType")) ? 1 : 0);
            }
        }
        return kept;
    }

    /**
     * Puts a freshly parsed copy of the kept text in place of the weighted array, so the seed no
     * longer shares objects with the modified one.
     */
    private static void restoreRewards(String kept) throws Exception {
        synchronized (BackendServer.store()) {
            BackendServer.store().seed.getJSONObject("rock_task").put("rewards", new JSONArray(kept));
        }
    }
}
