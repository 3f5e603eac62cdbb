package com.selberix.asdsellerapk.v3.main;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.task.detail.TaskDetailActivity;
import com.selberix.asdsellerapk.v3.integral.IntegralListActivity;
import com.selberix.asdsellerapk.v3.record.RecordListActivity;
import com.selberix.asdsellerapk.v3.record.detail.RecordDetailActivity;
import com.selberix.asdsellerapk.v3.roast.RoastListActivity;
import com.selberix.asdsellerapk.v3.task.TaskListActivity;
import com.selberix.asdsellerapk.v3.wallet.flow.WalletFlowActivity;
import com.selberix.asdsellerapk.message.list.MessageListActivity;
import com.selberix.asdsellerapk.web.WebViewActivity;
import com.selberix.asdsellerapk.personal.auth.RealNameAuthActivity;
import com.selberix.asdsellerapk.store.detail.StoreDetailActivity;
import com.selberix.asdsellerapk.store.join.InviteJoinStoreActivitiy;
import com.selberix.asdsellerapk.user.modify_psw.ModifyPswActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialogs.ModifyPasswordDialog;
import backend.BackendServer;
import backend.Store;
import memberlevel.MemberLevelDialog;

import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The v3 main screen (behind the signature check, started directly as the boot screen starts it)
 * against the backend stand-in: the home tab's menu, rewards and followed records, the person tab's
 * record states with their counts, and the screens their rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    /**
     * The main screen shown once its home tab's menu, rewards and followed records came, with the
     * guide over the menu (shown when a later answer finds the menu laid out) dismissed by a tap, as
     * the seller does before he can touch the screen below it.
     */
    private MainActivity start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        SelberixTestSupport.guideDismissed(activity);
        return activity;
    }

    /** The bottom bar's tab tapped. */
    private static void tab(MainActivity activity, int tab) {
        tap(activity.binding.navView.findViewById(tab));
    }

    /** The row the list shows at this position, tapped. */
    private static void tapRow(RecyclerView list, int position) {
        tap(list.getLayoutManager().findViewByPosition(position));
    }

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static HomeFragment home(MainActivity activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    @Test
    public void homeTabShowsMenuRewardsAndOpenRecords_personTabTheStateCounts() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        SelberixTestSupport.join(seller, "春季促销", "12.50", 5, now);
        SelberixTestSupport.join(seller, "新品上市", "8.00", 5, "2020-03-01 10:00:00");
        long pending = SelberixTestSupport.join(seller, "门店陈列", "", 2, now);

        MainActivity activity = start();
        HomeFragment home = home(activity);
        assertTrue(waitFor(() -> home.binding.menuRecyclerView.getAdapter().getItemCount() == 8
                && home.binding.concernRecyclerView.getAdapter().getItemCount() == 1
                && "20.50".contentEquals(home.binding.allAmount.getText())));
        assertEquals("12.50", home.binding.weekAmount.getText().toString());

        held(seller, 1, 1);
        reloaded(activity, 1, 1);
        tapRow(home.binding.concernRecyclerView, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(pending, detail.getLongExtra("detail_id", 0));

        tab(activity, R.id.navigation_person);
        PersonFragment person = (PersonFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PersonFragment.class.getName());
        RecyclerView records = person.binding.recordRecyclerView;
        assertTrue(waitFor(() -> records.getAdapter().getItemCount() == 4
                && ((RecordAdapter) records.getAdapter()).items.get(3).count == 2));
        assertEquals(1, ((RecordAdapter) records.getAdapter()).items.get(0).count);
        tapRow(records, 3);
        Intent states = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordListActivity.class.getName(), states.getComponent().getClassName());
        assertEquals(3, states.getIntExtra("currentItem", -1));
        assertEquals(4, ((java.util.List<?>) states.getSerializableExtra("list")).size());
        tap(person.binding.score);
        assertEquals(IntegralListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The start advert over the main screen the sign-in opens: its picture's place laid out whole on the screen, most of
     * its width, and its picture fetched (the loader fits it in that place once decoded, which the tests' drawing leaves
     * out); a tap there opens its task.
     */
    @Test
    public void theStartAdvertShowsItsPictureAndOpensItsTask() throws Exception {
        SelberixTestSupport.signedIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MemberLevelDialog.class.getName()) != null));
        DialogFragment advert = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MemberLevelDialog.class.getName());
        View picture = advert.requireView().getTouchables().get(0);
        Rect shown = new Rect();
        assertTrue(picture.getGlobalVisibleRect(shown) && shown.width() == picture.getWidth() && shown.height() == picture.getHeight());
        assertTrue(shown.width() > activity.getWindow().getDecorView().getWidth() / 2 && shown.height() > shown.width() / 2);
        // the picture fetched (the tests' drawing decodes none): the window is shown to the loader, which Robolectric leaves out
        ((SimpleDraweeView) picture).getTopLevelDrawable().setVisible(true, false);
        String address = ((GetTaskImgRes.Data) advert.requireArguments().getSerializable("data")).imgur;
        assertTrue(waitFor(() -> Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(address))));

        tap(picture);
        Intent task = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
        ActivityController<TaskDetailActivity> opened = Robolectric.buildActivity(TaskDetailActivity.class, task).setup();
        assertTrue(waitFor(() -> "星辰X1销售提报".contentEquals(opened.get().name.getText())));
        opened.destroy();
    }

    /** What the backend holds of the seller: his real-name check in this state and, unless 0, a store he created in this review state. */
    private static void held(String seller, int state, int storeState) throws Exception {
        Store store = BackendServer.store();
        synchronized (store) {
            JSONObject record = store.find("authentications", "Sellerid", seller);
            if (record == null) {
                store.list("authentications").put(record = new JSONObject().put("Id", store.nextId("authentication")).put("Sellerid", Long.parseLong(seller)));
            }
            record.put("State", state);
            JSONObject shop = store.find("shops", "seller_id", seller);
            if (shop == null) {
                store.list("shops").put(shop = new JSONObject().put("Id", String.valueOf(store.nextId("seller_store"))).put("seller_id", seller)
                        .put("store_name", "南油店"));
            }
            shop.put("state", storeState);
            store.seller(seller).put("Shopid", storeState == 0 ? "" : shop.getString("Id"));
        }
    }

    /** The person tab pulled until the seller's record in these states has come, then the home tab again. */
    private void reloaded(MainActivity activity, int state, int storeState) throws Exception {
        pulledPersonTab(activity);
        assertTrue(waitFor(() -> {
            UserAuthResponse.UserAuthEntity record = (UserAuthResponse.UserAuthEntity) App.instance.rewardAccountData.getValue();
            return record != null && record.State == state && record.Shop_State == storeState;
        }));
        tab(activity, R.id.navigation_home);
    }

    /** A menu entry needs a verified seller settled in a shop; the roast list stays open to all. */
    @Test
    public void menuEntriesAreBlockedUntilTheSellerIsVerifiedAndInAShop() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        MainActivity activity = start();
        HomeFragment home = home(activity);
        RecyclerView menu = home.binding.menuRecyclerView;
        assertEquals(8, menu.getAdapter().getItemCount());

        int[][] blocked = {{0, 0, R.string.auth_exception}, {2, 1, R.string.real_name_tip},
                {1, 0, R.string.join_store_tip}, {1, 2, R.string.join_store_tip_processing}};
        for (int[] account : blocked) {
            // none loaded yet at first, then the backend's record in each state
            if (account[2] != R.string.auth_exception) {
                held(seller, account[0], account[1]);
                reloaded(activity, account[0], account[1]);
            }
            tapRow(menu, 0);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(activity.getString(account[2]), ShadowToast.getTextOfLatestToast());
        }
        tapRow(menu, 7);
        assertEquals(RoastListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a verified seller in his shop: each entry opens its screen (the record list once the states arrived)
        held(seller, 1, 1);
        reloaded(activity, 1, 1);
        assertTrue(waitFor(() -> App.instance.sellerBasicData.getValue() != null));
        Class<?>[] opened = {TaskListActivity.class, RecordListActivity.class, WebViewActivity.class, WalletFlowActivity.class,
                RealNameAuthActivity.class, StoreDetailActivity.class, MessageListActivity.class, RoastListActivity.class};
        for (int i = 0; i < opened.length; i++) {
            tapRow(menu, i);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            if (i == 2) {
                assertEquals("https://h5.shop.example/data_center.html", next.getStringExtra("url"));
            }
        }
        // the followed records' "more" opens the record list at its second state
        tap(home.binding.more);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("currentItem", -1));
    }

    /** The person tab, pulled as the seller does: his profile and real-name record are loaded again (App.loadSellerInfo, loadProtocol). */
    private PersonFragment pulledPersonTab(MainActivity activity) {
        tab(activity, R.id.navigation_person);
        PersonFragment person = (PersonFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PersonFragment.class.getName());
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(person.binding.swipeRefresh, "mListener");
        pull.onRefresh();
        return person;
    }

    private static String next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void personTabShowsTheVerifiedSellerAndOpensHisStoreInviteLevelAndPassword() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        BackendServer.store().list("authentications").put(new JSONObject().put("Id", BackendServer.store().nextId("authentication"))
                .put("Sellerid", Long.parseLong(seller)).put("Name", "李四").put("State", 1));
        String storeId = String.valueOf(BackendServer.store().nextId("seller_store"));
        BackendServer.store().list("shops").put(new JSONObject().put("Id", storeId).put("seller_id", seller)
                .put("store_name", "南油店").put("state", 1));
        BackendServer.store().seller(seller).put("Shopid", storeId);

        MainActivity activity = start();
        PersonFragment person = pulledPersonTab(activity);
        assertTrue(waitFor(() -> "李四".contentEquals(person.binding.name.getText())
                && "南油店".contentEquals(person.binding.store.getText())));
        assertEquals(activity.getString(R.string.seller_id, seller), person.binding.sellerId.getText().toString());
        assertEquals(activity.getString(R.string.real_named), person.binding.state.getText().toString());
        // he never signed the worker agreement; the version is the installed one
        assertEquals(View.VISIBLE, person.binding.needSignView.getVisibility());
        assertEquals(View.GONE, person.binding.signedView.getVisibility());
        assertEquals(activity.getString(R.string.version_params, "3.2.1", "321"), person.binding.version.getText().toString());

        person.binding.storeLayout.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(storeId, store.getStringExtra("id"));
        person.binding.inviteJoin.performClick();
        assertEquals(InviteJoinStoreActivitiy.class.getName(), next(activity));

        person.binding.levelDesc.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MemberLevelDialog.class.getName())).getDialog().isShowing());

        person.binding.modifyPsw.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog ways = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ModifyPasswordDialog.class.getName())).getDialog();
        GoodsTestSupport.tapRow(SelberixTestSupport.swipeTo(ways.getListView(), activity.getString(R.string.modify_psw_way2)));
        Intent password = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyPswActivity.class.getName(), password.getComponent().getClassName());
        assertEquals(false, password.getBooleanExtra("defaultType", true));
    }

    /** A seller without a real-name record: his store row asks for it first, and he may not invite to a store. */
    @Test
    public void personTabSendsAnUnverifiedSellerToTheRealNameCheck() throws Exception {
        SelberixTestSupport.signedIn();
        MainActivity activity = start();
        PersonFragment person = pulledPersonTab(activity);
        assertTrue(waitFor(() -> activity.getString(R.string.un_real_named).contentEquals(person.binding.state.getText())));
        assertEquals(activity.getString(R.string.join_store), person.binding.store.getText().toString());

        person.binding.storeLayout.performClick();
        assertEquals(RealNameAuthActivity.class.getName(), next(activity));
        person.binding.inviteJoin.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.real_name_tip), ShadowToast.getTextOfLatestToast());
    }
}
