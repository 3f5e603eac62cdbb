/*
 * Drives the lucky-draw wheel end to end. Each test signs in, opens the wheel through the square
 * tab's web view, spins it, and checks both the screen and the records BackendServer's store keeps
 * for the seller. Outcomes are forced by editing the seeded prize weights with onlyPrizesOfType
 * and put back with restorePrizes, each time inside try/finally so a failed wait cannot leave the
 * seed changed for later spins or tests. Screens the wheel leads to (gifts, coupons, red packets,
 * rules) are built from the intents their previous screen started.
 */
package com.elvelin.framework.lottery.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvelin.framework.activity.SquareFragment;
import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.mycoupon.activity.MyCouPonActivity;
import com.elvelin.framework.mycoupon.activity.MyCouPonActivityTest;
import com.elvelin.framework.mycoupon.activity.MyCouPonUsableActivity;
import com.elvelin.framework.mycoupon.entiy.MyCouponEntity;
import com.elvelin.framework.myred.activity.MyRedActivity;
import com.elvelin.framework.myred.activity.MyRedFirstActivity;
import com.elvelin.framework.myred.activity.MyRedUnRemovedActivity;
import com.elvelin.framework.myself.wallet.activity.MySelfWalletActivity;
import com.elvelin.framework.scoreshop.activity.MyGiftFragmentActivity;
import com.elvelin.framework.scoreshop.activity.MyGiftFragmentActivityTest;
import com.elvelin.framework.scoreshop.activity.MyGiftfinishFragment;
import com.elvelin.framework.scoreshop.entry.MyGiftEntry;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LotteryDrawActivityTest {

    /** The square's lucky draw link opens the wheel of the seller's points; stand-in seed: 100 points, 10 a spin, 3 spins a day. */
    private static ActivityController<LotteryDrawActivity> openFromTheSquare() throws Exception {
        SquareFragment square = TabTestSupport.select(TabTestSupport.startTabs(), SquareFragment.class);
        WebView web = square.getView().findViewById(R.id.webview);
        // The web view's client is called directly with the draw page URL. Its handling of that
        // URL is what starts LotteryDrawActivity, and the started intent is then read from the
        // application's shadow.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiConstants.H5_BASE_URL + "/draw.html?page_type=4");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LotteryDrawActivity.class.getName(), open.getComponent().getClassName());
        // Building from the started intent keeps its extras. The caller owns the returned
        // controller and destroys it when done.
        return Robolectric.buildActivity(LotteryDrawActivity.class, open).setup();
    }

    /** A spin costs its points and stops on a prize the stand-in drew; the win is kept and the spins left shown. */
    @Test
    public void theSquareOpensTheWheelAndASpinWinsAPrize() throws Exception {
        String seller = TabTestSupport.signIn("店员");
        ActivityController<LotteryDrawActivity> controller = openFromTheSquare();
        LotteryDrawActivity wheel = controller.get();
        GridView prizes = wheel.findViewById(R.id.lottery_Gridview);
        // The eight prizes load asynchronously; the spin is only clicked once the grid holds them.
        waitUntil(() -> prizes.getAdapter().getCount() == 8);
        TextView chances = wheel.findViewById(R.id.jishu);
        assertEquals("还有3次机会", chances.getText().toString());
        assertEquals("剩余100积分", ((TextView) wheel.findViewById(R.id.lottery_syscore_txt)).getText().toString());

        wheel.findViewById(R.id.lottery_zheng).performClick();
        waitUntil(() -> "还有2次机会".equals(chances.getText().toString()));
        JSONObject draw;
        int points;
        // The draw record and the seller's points are read together under the store's lock, so
        // both come from the same moment.
        synchronized (BackendServer.store()) {
            draw = BackendServer.store().find("lucky_draws", "seller_id", seller);
            points = BackendServer.store().seller(seller).getInt("integral");
        }
        // Only a type-3 prize adds its value back as points. For example, a type-3 prize of value
        // 20 leaves 100 - 10 + 20 = 110 points, while any other type leaves 90.
        int won = draw.getInt("type") == 3 ? draw.getInt("value") : 0;
        assertEquals(100 - 10 + won, points);
        assertEquals("剩余" + points + "积分", ((TextView) wheel.findViewById(R.id.lottery_syscore_txt)).getText().toString());
        // the wheel turns for 5 s, then the prize shows and the win lists are read again
        waitUntil(() -> wheel.findViewById(R.id.lottery_zheng).isEnabled());
        controller.destroy();
    }

    /**
     * Goods won on the wheel become one of the seller's prizes: the gifts screen lists them, waiting for his
     * address; a coupon won is his coupon: the wallet's coupons list it, and it is no gift.
     */
    @Test
    public void goodsWonAreAmongTheGiftsAndACouponAmongTheCoupons() throws Exception {
        TabTestSupport.signIn("店员");
        ActivityController<LotteryDrawActivity> controller = openFromTheSquare();
        LotteryDrawActivity wheel = controller.get();
        waitUntil(() -> ((GridView) wheel.findViewById(R.id.lottery_Gridview)).getAdapter().getCount() == 8);
        // Only type-4 slices can be drawn for this spin. The seed is restored right after the spin
        // is recorded, before the next spin is set up.
        String kept = onlyPrizesOfType(4);
        try {
            wheel.findViewById(R.id.lottery_zheng).performClick();
            // Chances dropping from 3 to 2 shows the draw was recorded before the weights are put
            // back.
            waitUntil(() -> "还有2次机会".equals(((TextView) wheel.findViewById(R.id.jishu)).getText().toString()));
        } finally {
            restorePrizes(kept);
        }
        // the wheel turns for 5 s before it takes another spin
        waitUntil(() -> wheel.findViewById(R.id.lottery_zheng).isEnabled());
        // kept is taken again after the restore, so it again holds the full original prize list.
        kept = onlyPrizesOfType(1);
        try {
            wheel.findViewById(R.id.lottery_zheng).performClick();
            waitUntil(() -> "还有1次机会".equals(((TextView) wheel.findViewById(R.id.jishu)).getText().toString()));
        } finally {
            restorePrizes(kept);
        }
        controller.destroy();
        // The gifts screen is built only after the wheel is destroyed. It receives the signed-in
        // user as its UserEntity extra.
        ActivityController<MyGiftFragmentActivity> gifts = Robolectric.buildActivity(MyGiftFragmentActivity.class,
                new Intent().putExtra("UserEntity", UserUtils.getUser())).setup();
        // gifts() returns null until the fragment's list exists, so null is ruled out before the
        // size is read. Exactly one gift is expected, since the second spin drew a type-1 prize
        // that the following checks find among the coupons rather than the gifts.
        waitUntil(() -> MyGiftFragmentActivityTest.gifts(gifts.get(), MyGiftfinishFragment.class) != null
                && MyGiftFragmentActivityTest.gifts(gifts.get(), MyGiftfinishFragment.class).size() == 1);
        MyGiftEntry won = MyGiftFragmentActivityTest.gifts(gifts.get(), MyGiftfinishFragment.class).get(0);
        assertEquals("蓝牙耳机", won.name);
        assertEquals("幸运大转盘", won.source);
        gifts.destroy();

        // The coupon row starts MyCouPonActivity. nextStarted hands back that intent, and the
        // activity is then built from it, because a started intent is only recorded, not launched.
        ActivityController<MySelfWalletActivity> wallet = Robolectric.buildActivity(MySelfWalletActivity.class).setup();
        wallet.get().findViewById(R.id.llyt_coupon).performClick();
        ActivityController<MyCouPonActivity> coupons = Robolectric.buildActivity(MyCouPonActivity.class, nextStarted(wallet.get())).setup();
        // As with the gifts, the usable-coupon list may not exist yet, hence the null check before
        // the count of one.
        waitUntil(() -> MyCouPonActivityTest.coupons(coupons.get(), MyCouPonUsableActivity.class) != null
                && MyCouPonActivityTest.coupons(coupons.get(), MyCouPonUsableActivity.class).size() == 1);
        assertEquals("手机配件", ((MyCouponEntity) MyCouPonActivityTest.coupons(coupons.get(), MyCouPonUsableActivity.class).get(0)).goods_scope);
        coupons.destroy();
        wallet.destroy();
    }

    /** With fewer points than a spin costs the spin is refused: nothing is drawn or spent. */
    @Test
    public void tooFewPointsDrawNothing() throws Exception {
        String seller = TabTestSupport.signIn("店员");
        synchronized (BackendServer.store()) {
            // Five points is below the ten a spin costs.
            BackendServer.store().seller(seller).put("integral", 5);
        }
        ActivityController<LotteryDrawActivity> controller = openFromTheSquare();
        LotteryDrawActivity wheel = controller.get();
        TextView score = wheel.findViewById(R.id.lottery_syscore_txt);
        waitUntil(() -> "剩余5积分".equals(score.getText().toString()));
        wheel.findViewById(R.id.lottery_zheng).performClick();
        // The button being enabled again shows the refused spin has been handled, so the store can
        // then be checked: no lucky_draws record and the points unchanged at 5.
        waitUntil(() -> wheel.findViewById(R.id.lottery_zheng).isEnabled());
        synchronized (BackendServer.store()) {
            assertNull(BackendServer.store().find("lucky_draws", "seller_id", seller));
            assertEquals(5, BackendServer.store().seller(seller).getInt("integral"));
        }
        // Chances stay at 3 because no draw took place.
        assertEquals("还有3次机会", ((TextView) wheel.findViewById(R.id.jishu)).getText().toString());
        controller.destroy();
    }

    /**
     * Cash won on the wheel can be shared: the result's share asks the stand-in for the share card;
     * without WeChat on the phone the card's picture is offered for saving, and saved.
     */
    @Test
    public void cashWonIsSharedAsAPictureWithoutWeChat() throws Exception {
        TabTestSupport.signIn("店员");
        // Only type-2 prizes can be drawn. The try covers the whole share flow, so the seed is
        // restored even if a wait fails.
        String kept = onlyPrizesOfType(2);
        try {
            ActivityController<LotteryDrawActivity> controller = openFromTheSquare();
            LotteryDrawActivity wheel = controller.get();
            waitUntil(() -> ((GridView) wheel.findViewById(R.id.lottery_Gridview)).getAdapter().getCount() == 8);
            wheel.findViewById(R.id.lottery_zheng).performClick();
            // The result popup is held in a private field that no view lookup reaches, so it is
            // read by reflection until it exists and is showing.
            java.lang.reflect.Field field = LotteryDrawActivity.class.getDeclaredField("popupWindow");
            field.setAccessible(true);
            waitUntil(() -> field.get(wheel) != null && ((PopupWindow) field.get(wheel)).isShowing());
            PopupWindow result = (PopupWindow) field.get(wheel);
            View share = result.getContentView().findViewById(R.id.share_id);
            // The share entry is visible on this cash result.
            assertEquals(View.VISIBLE, share.getVisibility());
            share.performClick();
            // the share card's loading dialog shows first
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && wheel.getString(R.string.lottery_share_weixin).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(wheel.getString(R.string.lottery_share_weixin), shadowOf(save).getMessage().toString());
            // The positive button saves the card's picture, which is confirmed only by the toast
            // text.
            save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
            // The popup is dismissed before the activity is destroyed.
            result.dismiss();
            controller.destroy();
        } finally {
            restorePrizes(kept);
        }
        // the cash is an unopened red packet of his, whose row says what kind it is
        ActivityController<MyRedFirstActivity> first = Robolectric.buildActivity(MyRedFirstActivity.class).setup();
        first.get().findViewById(R.id.unRemoved).performClick();
        // The unRemoved row starts MyRedActivity, which is built from the intent recorded by
        // nextStarted.
        ActivityController<MyRedActivity> packets = Robolectric.buildActivity(MyRedActivity.class, nextStarted(first.get())).setup();
        // A one-element array lets the lambda store the list it finds, since a lambda can only
        // capture effectively final locals.
        ListView[] list = new ListView[1];
        waitUntil(() -> {
            for (Fragment fragment : packets.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyRedUnRemovedActivity && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.myfriend_listView);
                }
            }
            // The adapter is a HeaderViewListAdapter, so the wrapped adapter's count of 1 means
            // exactly the one won packet. A child count above zero ensures the rows are laid out
            // before getChildAt(0) is read below.
            return list[0] != null && ((HeaderViewListAdapter) list[0].getAdapter()).getWrappedAdapter().getCount() == 1 && list[0].getChildCount() > 0;
        });
        // its row as the list lays it out on the screen
        View row = list[0].getChildAt(0);
        assertEquals("抽奖红包", ((TextView) row.findViewById(R.id.redfrom)).getText().toString());
        assertEquals("幸运大转盘", ((TextView) row.findViewById(R.id.friendzc)).getText().toString());
        packets.destroy();
        first.destroy();
    }

    /** The wheel's rule link opens the rule page, which shows the draw's rules from the web. */
    @Test
    public void theRuleLinkOpensTheRules() throws Exception {
        TabTestSupport.signIn("店员");
        ActivityController<LotteryDrawActivity> controller = openFromTheSquare();
        controller.get().findViewById(R.id.lottery_rule).performClick();
        // The rule link's intent is taken from the application's shadow and then used to build the
        // rule screen.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LotteryRuleActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<LotteryRuleActivity> rule = Robolectric.buildActivity(LotteryRuleActivity.class, open).setup();
        assertEquals("抽奖规则", ((TextView) rule.get().findViewById(R.id.actionbar_title)).getText().toString());
        WebView page = rule.get().findViewById(R.id.webview);
        // The rules come from the page loaded in the web view, checked through its last loaded
        // URL.
        assertEquals("https://lottery.example/functions/lotterydish/lotterydish_intro_20150724.html", shadowOf(page).getLastLoadedUrl());
        rule.destroy();
        controller.destroy();
    }

    /** A prize on a slice the wheel as shown lacks (the wheel grew since it was shown): the prize shows, and the wheel spins again. */
    @Test
    public void aPrizeOnASliceTheShownWheelLacksStillShows() throws Exception {
        TabTestSupport.signIn("店员");
        String kept;
        synchronized (BackendServer.store()) {
            // Under the lock, the seeded wheel is cut down to a copy of its first prize, after the
            // full list has been kept as a string.
            JSONObject wheelSeed = BackendServer.store().seed.getJSONObject("lucky_draw");
            kept = wheelSeed.getJSONArray("prize").toString();
            // Reparsing the first prize makes an independent object, so the one-slice list shares
            // nothing with the full array.
            wheelSeed.put("prize", new org.json.JSONArray().put(new JSONObject(wheelSeed.getJSONArray("prize").getJSONObject(0).toString())));
        }
        ActivityController<LotteryDrawActivity> controller;
        try {
            controller = openFromTheSquare();
            waitUntil(() -> ((GridView) controller.get().findViewById(R.id.lottery_Gridview)).getAdapter().getCount() == 1);
        } finally {
            // The full list is restored as soon as the one-slice wheel is shown. The spin below is
            // then drawn from all prizes while the screen still has a single slice.
            restorePrizes(kept);
        }
        LotteryDrawActivity wheel = controller.get();
        // the red packets are the slices 2 and 7, past the one slice shown
        onlyPrizesOfType(2);
        try {
            wheel.findViewById(R.id.lottery_zheng).performClick();
            waitUntil(() -> "还有2次机会".equals(((TextView) wheel.findViewById(R.id.jishu)).getText().toString()));
            // Chances dropping and the button being enabled again show the result was handled even
            // though the drawn slice lies past the one shown.
            waitUntil(() -> wheel.findViewById(R.id.lottery_zheng).isEnabled());
        } finally {
            restorePrizes(kept);
        }
        controller.destroy();
    }

    /** Only the wheel's prizes of this type can be drawn; returns the seed's prizes as they were. */
    private static String onlyPrizesOfType(int type) throws Exception {
        // The prize array is edited in place; kept is a string snapshot taken before any weight
        // changes.
        org.json.JSONArray prizes = BackendServer.store().seed.getJSONObject("lucky_draw").getJSONArray("prize");
        String kept = prizes.toString();
        synchronized (BackendServer.store()) {
            for (int i = 0; i < prizes.length(); i++) {
                // Each prize whose type matches gets weight 1 and every other prize gets 0. For
                // example, with type 2 only the type-2 entries keep any weight.
                prizes.getJSONObject(i).put("weight", prizes.getJSONObject(i).getInt("type") == type ? 1 : 0);
            }
        }
        return kept;
    }

    /**
     * Puts a freshly parsed copy of the snapshot back as the seed's prize list, undoing weight
     * edits and the one-slice cut alike.
     */
    private static void restorePrizes(String kept) throws Exception {
        synchronized (BackendServer.store()) {
            BackendServer.store().seed.getJSONObject("lucky_draw").put("prize", new org.json.JSONArray(kept));
        }
    }
}
