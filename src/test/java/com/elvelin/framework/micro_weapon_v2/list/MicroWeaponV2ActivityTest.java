/*
 * Tests the micro weapon list for seller 9001, signed in before each test. open builds the screen
 * from the intent its static start fires, keeps the controller in list so that close can destroy
 * it, and returns the content RecyclerView. row finds rows by adapter view type, and shown makes
 * the Drawee pictures visible so that cards finish loading. The tests cover tabs by kind, a goods
 * card shared to WeChat and recorded in the BackendServer store, a picture row opening its share
 * page, and the failure path for an unknown seller.
 */
package com.elvelin.framework.micro_weapon_v2.list;

import static com.elvelin.framework.co_user.CoUserTestSupport.mobile;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.micro_weapon_v2.one.OneShareActivity;
import com.elvelin.framework.micro_weapon_v2.one.OneShareDialog;
import com.elvelin.framework.micro_weapon_v2.share_log.ShareListActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MicroWeaponV2ActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and left null when a test never opens the screen, which close checks.
     */
    private ActivityController<MicroWeaponV2Activity> list;
    private String seller;

    /** Seller 9001 (陈店长 of shop S1) signed in through the start. */
    @Before
    public void atShop() throws Exception {
        seller = "9001";
        StartTestSupport.signInAt(seller);
    }

    @After
    public void close() {
        // Only a screen that open built is destroyed; the share list and share page controllers
        // are destroyed by their own tests.
        if (list != null) {
            list.destroy();
        }
    }

    /** The screen as its start builds it, for the seller. */
    private RecyclerView open(String seller) throws Exception {
        // A bare activity acts as start's caller, so the intent that start builds can be taken
        // from its shadow and passed to buildActivity unchanged.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MicroWeaponV2Activity.start(host, seller);
        list = Robolectric.buildActivity(MicroWeaponV2Activity.class, shadowOf(host).getNextStartedActivity()).setup();
        return list.get().findViewById(R.id.content);
    }

    /** The first row of the view kind (0 goods, 1 coupon, 2 picture, 3 pictures). */
    private static View row(RecyclerView content, int kind) {
        // Only attached children are scanned, so a row of that kind that is not laid out yet gives
        // null, and callers wait until it doesn't.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildViewHolder(content.getChildAt(i)).getItemViewType() == kind) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Robolectric leaves a window's visibility GONE, so Drawee keeps the card's pictures hidden and
     * fetches none: show them, as a visible window does.
     */
    private static boolean shown(View view) {
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).getTopLevelDrawable().setVisible(true, false);
        }
        // The loop condition rechecks instanceof on every pass, so a leaf view never enters the
        // loop; the recursion reaches nested groups at any depth.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i));
        }
        // It always returns true, so it can sit inside a wait condition joined by && and run on
        // each poll for its effect.
        return true;
    }

    /** The view of a row swiped up to where it shows whole, and tapped there. */
    private static void tap(View view) throws Exception {
        // The view is scrolled into full view first, so the tap lands on it rather than outside
        // the visible area.
        GoodsTestSupport.scrollTo(view);
        GoodsTestSupport.tapRow(view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The micro weapons by kind, one a tab, newest first, with a day's date once. */
    @Test
    public void theWeaponsAreListedByKindAndTab() throws Exception {
        RecyclerView content = open(seller);
        // Two rows are expected on the first tab, the goods tab.
        waitUntil(() -> content.getChildCount() == 2);
        RecyclerView tabs = list.get().findViewById(R.id.tabs);
        assertEquals("微武器", ((TextView) list.get().findViewById(R.id.title)).getText().toString());
        assertEquals(3, tabs.getChildCount());
        assertEquals("商品", text(tabs.getChildAt(0), R.id.name));
        assertEquals(View.VISIBLE, tabs.getChildAt(0).findViewById(R.id.indicator).getVisibility());
        View goods = content.getChildAt(0);
        assertEquals("2026-01-05", text(goods, R.id.date));
        assertTrue(text(goods, R.id.price).startsWith("￥"));
        // For these rows the group view is hidden, and the info text must match a share count
        // pattern.
        assertEquals(View.GONE, goods.findViewById(R.id.group).getVisibility());
        assertTrue(text(goods, R.id.info).matches("已分享\\d+次"));
        // The second row's date is hidden because the date shows only once per day.
        assertEquals(View.GONE, content.getChildAt(1).findViewById(R.id.date).getVisibility());

        // Tab 1 switches the content to coupons, view kind 1, and moves the indicator to that tab.
        GoodsTestSupport.tap(tabs.getChildAt(1));
        waitUntil(() -> row(content, 1) != null);
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.indicator).getVisibility());
        View coupon = row(content, 1);
        assertEquals("满99元可用", text(coupon, R.id.meet_amount));
        assertEquals("￥10.00", text(coupon, R.id.amount));

        GoodsTestSupport.tap(tabs.getChildAt(2));
        // The third tab holds both single-picture rows (kind 2) and multi-picture rows (kind 3),
        // so the wait is for one of each.
        waitUntil(() -> row(content, 2) != null && row(content, 3) != null);
        View picture = row(content, 2);
        assertEquals("海报", text(picture, R.id.title));
        assertEquals("2026-01-06", text(picture, R.id.date));
        // The multi-picture row's grid adapter holds 3 pictures.
        assertEquals(3, ((GridView) row(content, 3).findViewById(R.id.pics)).getAdapter().getCount());
    }

    /**
     * A goods row's share opens its card over the list; shared to WeChat as a picture, the share is
     * kept and its row's sharers open the seller who shared it.
     */
    @Test
    public void aGoodsCardIsSharedToWeChatAndItsSharerListed() throws Exception {
        // Installing a package with this name in the shadow package manager, before the screen
        // opens, makes WeChat count as installed for the share.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        RecyclerView content = open(seller);
        waitUntil(() -> row(content, 0) != null);
        View goods = row(content, 0);
        tap(goods.findViewById(R.id.share));
        // The dialog is shown with its class name as tag, which is how it is found here.
        waitUntil(() -> list.get().getSupportFragmentManager().findFragmentByTag(OneShareDialog.class.getName()) != null);
        View dialog = ((OneShareDialog) list.get().getSupportFragmentManager().findFragmentByTag(OneShareDialog.class.getName())).getView();
        // The card counts as loaded once its store view exists, its pictures are made visible and
        // its progress view is gone.
        waitUntil(() -> dialog.findViewById(R.id.store) != null && shown(dialog) && dialog.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals("天河旗舰店", text(dialog, R.id.store));
        assertEquals("陈店长向您推荐", text(dialog, R.id.desc));
        // The card's name equals the tapped row's name, so the card shows the same goods.
        assertEquals(text(goods, R.id.name), text(dialog, R.id.name));

        tap(dialog.findViewById(R.id.llyt_share_wechat));
        // The share goes out through a chooser; the actual send intent is its EXTRA_INTENT, which
        // must carry the card picture as EXTRA_STREAM.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent picture = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, picture.getAction());
        assertNotNull(picture.getParcelableExtra(Intent.EXTRA_STREAM));
        waitUntil(() -> {
            // The store is read under its own lock, as the other store reads in these tests do.
            synchronized (BackendServer.store()) {
                JSONArray shares = BackendServer.store().list("arm_shares");
                JSONObject last = shares.length() == 0 ? null : shares.getJSONObject(shares.length() - 1);
                // The last share record must carry this seller's id and an armid beginning with
                // MA1-.
                return last != null && last.optString("seller_id").equals(seller) && last.optString("armid").startsWith("MA1-");
            }
        });

        // Tapping the row body instead of its share button opens the list of sharers.
        tap(goods.findViewById(R.id.layout));
        Intent sharers = StartTestSupport.nextStarted(list.get());
        assertEquals(ShareListActivity.class.getName(), sharers.getComponent().getClassName());
        ActivityController<ShareListActivity> log = Robolectric.buildActivity(ShareListActivity.class, sharers).setup();
        ListView rows = log.get().findViewById(R.id.list);
        waitUntil(() -> rows.getChildCount() == 1);
        // The only sharer row shows the seller's mobile as its name.
        assertEquals(mobile(seller), text(rows.getChildAt(0), R.id.name));
        log.destroy();
    }

    /** A picture row opens its card on a page of its own, with the shop that recommends it. */
    @Test
    public void aPictureRowOpensItsSharePage() throws Exception {
        RecyclerView content = open(seller);
        waitUntil(() -> content.getChildCount() > 0);
        // Tab 2 lists the picture rows.
        GoodsTestSupport.tap(((RecyclerView) list.get().findViewById(R.id.tabs)).getChildAt(2));
        waitUntil(() -> row(content, 2) != null);
        tap(row(content, 2));
        Intent page = StartTestSupport.nextStarted(list.get());
        assertEquals(OneShareActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<OneShareActivity> share = Robolectric.buildActivity(OneShareActivity.class, page).setup();
        View card = share.get().findViewById(R.id.card);
        waitUntil(() -> card.findViewById(R.id.store) != null && shown(card) && share.get().findViewById(R.id.progress).getVisibility() == View.GONE);
        // On the share page the store name sits in the name view, where the dialog used the store
        // view.
        assertEquals("天河旗舰店", text(card, R.id.name));
        assertEquals("陈店长向您推荐", text(card, R.id.desc));
        share.destroy();
    }

    /** A seller the backend doesn't know gets its reason, and the list says it failed. */
    @Test
    public void anUnknownSellerIsToldWhyAndTheListFails() throws Exception {
        // 999999 is not a seller known to the backend.
        RecyclerView content = open("999999");
        // The backend's reason reaches the seller as the latest toast.
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> content.getChildCount() == 1);
        // The failed list shows a single text row asking the seller to pull down and retry.
        assertEquals("加载失败，下拉重试", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
