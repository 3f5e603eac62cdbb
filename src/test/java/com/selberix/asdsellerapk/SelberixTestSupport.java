package com.selberix.asdsellerapk;

import static org.robolectric.Shadows.shadowOf;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.BackendServer;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.facebook.imagepipeline.nativecode.DigestAndViewHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.selberix.asdsellerapk.task.detail.TaskDetailActivity;
import com.selberix.asdsellerapk.user.login.LoginActivity;
import com.selberix.asdsellerapk.v3.main.MainActivity;
import com.selberix.asdsellerapk.v3.main.PersonFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * What the selberix account tests share: a seller the backend stand-in knows (as a register would
 * have left it) and, for the screens behind the login, that seller signed in on the app; for the
 * task tests, a task's action as its detail screen starts it and a photo to pick.
 */
public final class SelberixTestSupport {

    private static int next;

    private SelberixTestSupport() {
    }

    /**
     * A mobile no test used yet in this run (the stand-in's sellers are shared by the tests): under 137, which the other
     * tests' sellers don't use (139 and a seller id, or fixed numbers, that a 139 here met now and then: the login then
     * found that seller and refused the password).
     */
    public static synchronized String newMobile() {
        return String.format("137%04d%04d", System.nanoTime() % 10000, ++next);
    }

    /** A seller registered with this mobile and password (kept sealed, as the app sends it); its id. */
    public static String registered(String mobile, String password) throws Exception {
        BackendServer.start();
        String id = String.valueOf(BackendServer.store().nextId("seller"));
        BackendServer.store().list("sellers").put(new JSONObject().put("seller_id", Long.parseLong(id))
                .put("mobile", mobile).put("password", DigestAndViewHelper.md5Hex(password)).put("seller_type", "0").put("is_pass", "0"));
        return id;
    }

    /** The seller registered and signed in through the login screen (phone, password, the agreement ticked); his id. */
    public static String signedIn(String mobile, String password) throws Exception {
        String id = registered(mobile, password);
        signIn(mobile, password);
        return id;
    }

    /** A seller the backend holds signs in through the login screen (phone, password, the agreement ticked), as on a change of accounts. */
    public static void signIn(String mobile, String password) throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        login.phoneEdit.setText(mobile);
        login.pwdEdit.setText(password);
        login.findViewById(R.id.protocalLayout).performClick();
        login.confirmView.performClick();
        assertNotNull("signed in", nextStarted(login));
        controller.pause().stop().destroy();
    }

    /** A new seller registered on the stand-in and signed in on the app; his id. */
    public static String signedIn() throws Exception {
        return signedIn(newMobile(), "123456");
    }

    /**
     * The home's guides, which the main screen lays over itself once the home's three answers came (only then: one
     * looked for before them came over the touches after), each dismissed by a tap as the seller does: the home lays
     * one for each answer that finds its menu laid out, so answers that come apart stack two or three.
     */
    public static void guideDismissed(MainActivity main) throws Exception {
        com.selberix.asdsellerapk.v3.main.HomeViewModel home = ((com.selberix.asdsellerapk.v3.main.HomeFragment) main
                .getSupportFragmentManager().findFragmentByTag(com.selberix.asdsellerapk.v3.main.HomeFragment.class.getName())).viewModel;
        assertTrue(waitFor(() -> home.menuData.getValue() != null && home.rewardData.getValue() != null && home.concernData.getValue() != null));
        for (View guide; (guide = main.getWindow().getDecorView().findViewById(R.id.overlay_root)) != null; ) {
            GoodsTestSupport.tap(guide);
        }
    }

    /**
     * The seller's real-name and store record as the backend holds it, loaded where the program loads it: the main
     * screen his sign-in leads to, its person tab tapped and pulled down as a finger does.
     */
    public static void recordLoaded() throws Exception {
        Object before = App.instance.rewardAccountData.getValue();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        guideDismissed(main.get());
        GoodsTestSupport.tap(main.get().binding.navView.findViewById(R.id.navigation_person));
        PersonFragment person = (PersonFragment) main.get().getSupportFragmentManager().findFragmentByTag(PersonFragment.class.getName());
        SwipeRefreshLayout pull = person.binding.swipeRefresh;
        // pulled when a user's pull refreshes: the tab shown and laid out, its page at its top and no spinner in it
        // (the tab's own first load's); that load's end stops a pull's spinner too: pulled again then, as a user does
        boolean loaded = false;
        for (int i = 0; i < 5 && !loaded; i++) {
            assertTrue("the tab can be pulled", waitFor(() -> pull.isShown() && pull.isLaidOut() && !pull.isRefreshing() && !pull.canChildScrollUp()));
            GoodsTestSupport.swipe(pull, 1 / 4f, 3 / 4f);
            if (pull.isRefreshing()) {
                // the spinner has slid to its place; Android's frame tells its view that the slide ended (the pull
                // refreshes then), which Robolectric's run of a view's animation leaves out
                ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(pull, "mCircleView"), "onAnimationEnd");
                loaded = waitFor(() -> App.instance.rewardAccountData.getValue() != null && App.instance.rewardAccountData.getValue() != before);
            }
        }
        assertTrue("the record loaded", loaded);
        main.pause().stop().destroy();
    }

    /**
     * A task join the backend holds for the seller, as his submit left it (its content and the photo
     * the app sent, SalesUploadReq's imglist), reviewed to this state; its id.
     */
    public static long join(String sellerId, String title, String amount, int state, String submitDate) throws Exception {
        long id = BackendServer.store().nextId("task_join");
        String photo = "https://img.seller.example/upload/" + id + ".jpg";
        BackendServer.store().list("task_joins").put(new JSONObject().put("id", id).put("seller_id", sellerId)
                .put("t_id", 7).put("title", title).put("amount", amount).put("amount_type", 1).put("state", state)
                .put("submit_content", "销量 " + amount).put("submit_date", submitDate)
                .put("imglist", new JSONArray().put(new JSONObject().put("imgname", "1.jpg").put("imgstr", photo))).put("imgstr", photo));
        return id;
    }

    /** The screen that the person tab of the main screen (where the program reaches the account screens) starts on a tap of this view. */
    public static Intent fromPersonTab(int viewId) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().binding.navView.setSelectedItemId(R.id.navigation_person);
        PersonFragment person = (PersonFragment) main.get().getSupportFragmentManager().findFragmentByTag(PersonFragment.class.getName());
        person.requireView().findViewById(viewId).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        return next;
    }

    /** The screen the task's detail starts from its action button (the detail is closed again). */
    public static Intent taskAction(long taskId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("id", taskId);
        ActivityController<TaskDetailActivity> controller = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup();
        TaskDetailActivity detail = controller.get();
        // the layout shows the action before the detail has arrived; its binder gives it its click
        waitFor(() -> detail.viewModel.detailLiveData.getValue() != null && detail.action.getVisibility() == View.VISIBLE);
        detail.action.performClick();
        Intent next = nextStarted(detail);
        controller.destroy();
        return next;
    }

    /** A PNG photo in a file, showing a barcode of each text from top to bottom (none: a plain photo). */
    public static Uri photo(String name, String... barcodes) throws Exception {
        BufferedImage image = new BufferedImage(480, 120 + 160 * barcodes.length, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        for (int i = 0; i < barcodes.length; i++) {
            BitMatrix code = new Code128Writer().encode(barcodes[i], BarcodeFormat.CODE_128, 400, 100);
            for (int x = 0; x < code.getWidth(); x++) {
                for (int y = 0; y < code.getHeight(); y++) {
                    if (code.get(x, y)) {
                        image.setRGB(40 + x, 60 + 160 * i + y, 0);
                    }
                }
            }
        }
        File file = File.createTempFile(name, ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /**
     * Swipes the list where it shows, half that height at a time as a finger does, on towards its end (or back, once
     * at its end or past the row) until one of its rows shows the text whole on the screen (a row taller than the list,
     * the text): the view with the text, looked for anew after each swipe (a list recycles its rows).
     */
    public static View swipeTo(ViewGroup list, String text) {
        Rect shown = new Rect();
        Rect area = new Rect();
        int[] at = new int[2];
        int way = 1;
        for (int i = 0; i < 60; i++) {
            View found = CoUserTestSupport.withText(list, text);
            View row = found;
            while (row != null && row.getParent() != list) {
                row = (View) row.getParent();
            }
            list.getGlobalVisibleRect(area);
            if (row != null && row.getHeight() > area.height()) {
                row = found;
            }
            boolean seen = row != null && row.getGlobalVisibleRect(shown);
            if (seen && shown.height() == row.getHeight()) {
                return found;
            }
            // half the list, or as far as the row that shows in part needs (the list moves by the finger's way less the slop)
            float move = area.height() / 2f;
            if (row != null) {
                row.getLocationInWindow(at);
                way = seen ? (shown.top > at[1] ? -1 : 1) : (at[1] < area.top ? -1 : 1);
            } else if (!list.canScrollVertically(way)) {
                way = -way;
            }
            if (seen) {
                move = Math.min(move, row.getHeight() - shown.height() + ViewConfiguration.get(list.getContext()).getScaledTouchSlop() + 2);
            }
            list.getLocationInWindow(at);
            float from = area.exactCenterY() + way * area.height() / 4f - at[1];
            GoodsTestSupport.swipe(list, from / list.getHeight(), (from - way * move) / list.getHeight());
        }
        throw new AssertionError("no row shows " + text + " whole in " + CoUserTestSupport.texts(list));
    }
}
