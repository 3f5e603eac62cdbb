/*
 * Drives the store detail screen under Robolectric against the in-process BackendServer. Helpers
 * seed a shop row and a seller's approved real-name record straight into the server's lists, then
 * open the detail for a store id and wait until its content shows. Each test signs a seller in,
 * seeds data, and works the action button, the tools dialog or a confirm dialog. It then checks
 * both the views and the backend rows the screen wrote. Waits go through StartTestSupport.waitFor
 * because results arrive asynchronously. The last test checks that LiveDataStores.resultStore
 * releases the activity once it is destroyed.
 */
package com.selberix.asdsellerapk.store.detail;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.global.LiveDataStores;
import com.selberix.asdsellerapk.store.join.InviteJoinStoreActivitiy;
import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.widget.TitleBar;

import app.invite.InviteQrViewModel;
import app.store.tools.StoreToolsDialog;
import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.Base64;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class StoreDetailActivityTest {

    /** A store the seller created, in this state (1 approved by the backend's staff, 2 under review); its id. */
    static String storeOf(String seller, String name, int state) throws Exception {
        // The id comes from the server's "seller_store" counter and is kept as a string, because
        // the detail's "id" extra and the later find calls on "Id" use it in that form.
        String id = String.valueOf(BackendServer.store().nextId("seller_store"));
        // The row carries region ids, not names. The first test expects the detail to show them as
        // region text ahead of the street address, and to join busibtime and busietime as
        // "09:00-22:00".
        BackendServer.store().list("shops").put(new JSONObject().put("Id", id).put("seller_id", seller).put("store_name", name)
                .put("proviceid", 440000).put("cityid", 440300).put("areaid", 440305)
                .put("address", "科技园路8号").put("telphone", "0755-86000000").put("busibtime", "09:00").put("busietime", "22:00").put("state", state));
        // Linking the seller record to the store through Shopid makes the store the seller's own.
        // The withdraw and leave tests later expect this field to be emptied.
        BackendServer.store().seller(seller).put("Shopid", id);
        return id;
    }

    /** The seller's real-name record as the backend's staff approved it. */
    static void verified(String seller, String name) throws Exception {
        // Sellerid is stored as a number parsed from the string id that sign-in returns. State 1
        // is the approved state: a viewer with no such record is refused in
        // anUnverifiedSellerIsRefused.
        BackendServer.store().list("authentications").put(new JSONObject().put("Id", BackendServer.store().nextId("authentication"))
                .put("Sellerid", Long.parseLong(seller)).put("Name", name).put("State", 1));
    }

    /** The store's detail for the signed-in seller, once his auth record and the store have arrived. */
    static ActivityController<StoreDetailActivity> detail(String storeId) throws Exception {
        SelberixTestSupport.recordLoaded();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class).putExtra("id", storeId);
        // setup() takes the activity through create, start and resume. The store itself arrives
        // later from the backend, hence the wait that follows.
        ActivityController<StoreDetailActivity> controller = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup();
        // The content view only turns visible once the store has loaded, so it serves as the ready
        // signal; assertTrue turns a false result from waitFor into a failure.
        assertTrue(StartTestSupport.waitFor(() -> controller.get().content.getVisibility() == View.VISIBLE));
        return controller;
    }

    /** A verified seller opens another seller's approved store and applies to join it: it is his store under review, and its creator gets the request. */
    @Test
    public void aVerifiedSellerAppliesToJoinAStore() throws Exception {
        String owner = SelberixTestSupport.signedIn();
        String storeId = storeOf(owner, "海岸城旗舰店", 1);
        // The later signedIn call makes seller the one using the app, so the screen shows owner's
        // store to a different seller.
        String seller = SelberixTestSupport.signedIn();
        verified(seller, "李四");
        ActivityController<StoreDetailActivity> controller = detail(storeId);
        StoreDetailActivity activity = controller.get();
        assertEquals("海岸城旗舰店", activity.name.getText().toString());
        assertEquals("09:00-22:00", activity.time.getText().toString());
        assertEquals("广东省深圳市南山区科技园路8号", activity.address.getText().toString());
        // A freshly created store counts one member, its creator.
        assertEquals(activity.getString(R.string.store_member_param, 1), activity.member.getText().toString());
        assertEquals(activity.getString(R.string.store_detail), ((TitleBar) activity.findViewById(R.id.titleBar)).titleView.getText().toString());
        assertEquals(activity.getString(R.string.apply_join), activity.action.getText().toString());

        // The apply path passes here only because verified seeded an approved record for this
        // seller.
        activity.action.performClick();
        // The button flips to the withdraw text only after the request succeeds. The toast and
        // state are read after this wait so they are not checked before the reply lands.
        assertTrue(StartTestSupport.waitFor(() -> "撤回申请".equals(activity.action.getText().toString())));
        assertEquals("申请已提交，请等待店长审核", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.reviewing), activity.state.getText().toString());
        // The join request is found as the message sent from the applicant. It must be addressed
        // to the store's creator and carry typeid 1.
        JSONObject request = BackendServer.store().find("messages", "from_sellerid", seller);
        assertEquals(owner, request.getString("to_sellerid"));
        assertEquals(1, request.getInt("typeid"));
        controller.destroy();
    }

    /** A seller without an approved real-name record is refused, and may apply again once he has one. */
    @Test
    public void anUnverifiedSellerIsRefused() throws Exception {
        // The owner signs in only to create the store. The second sign-in, with no verified call,
        // leaves the viewer without an approved real-name record.
        String storeId = storeOf(SelberixTestSupport.signedIn(), "益田假日店", 1);
        SelberixTestSupport.signedIn();
        ActivityController<StoreDetailActivity> controller = detail(storeId);
        controller.get().action.performClick();
        // The refusal comes only as a toast, so the test polls for it rather than reading it once.
        assertTrue(StartTestSupport.waitFor(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast())));
        // The button stays visible after the refusal, so the seller can apply again once verified.
        assertEquals(View.VISIBLE, controller.get().action.getVisibility());
        controller.destroy();
    }

    /** The creator of a store under review sees it as his, and withdraws it after confirming; the store is gone. */
    @Test
    public void theCreatorWithdrawsHisStoreUnderReview() throws Exception {
        String owner = SelberixTestSupport.signedIn();
        // State 2 puts the store under review. For its creator this shows the reviewing state, the
        // my_store title and the withdraw action.
        String storeId = storeOf(owner, "车公庙新店", 2);
        ActivityController<StoreDetailActivity> controller = detail(storeId);
        StoreDetailActivity activity = controller.get();
        assertEquals(activity.getString(R.string.reviewing), activity.state.getText().toString());
        assertEquals(activity.getString(R.string.my_store), ((TitleBar) activity.findViewById(R.id.titleBar)).titleView.getText().toString());
        assertEquals("撤回申请", activity.action.getText().toString());

        activity.action.performClick();
        // Withdrawing goes through a confirm dialog, and only its positive button starts the
        // request.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The shops row disappears asynchronously, so it is polled before the toast is checked.
        assertTrue(StartTestSupport.waitFor(() -> BackendServer.store().find("shops", "Id", storeId) == null));
        assertTrue(StartTestSupport.waitFor(() -> "已撤回".equals(ShadowToast.getTextOfLatestToast())));
        // Withdrawing also unlinks the creator from the store.
        assertEquals("", BackendServer.store().seller(owner).getString("Shopid"));
        controller.destroy();
    }

    /** The creator of an approved store leaves it from the store's tools, once he confirms: he is no longer in it. */
    @Test
    public void theCreatorLeavesHisStoreFromItsTools() throws Exception {
        String owner = SelberixTestSupport.signedIn();
        verified(owner, "赵六");
        // The creator is verified and the store is approved (state 1); this test relies on the
        // detail showing the tools button in that case.
        String storeId = storeOf(owner, "东门步行街店", 1);
        ActivityController<StoreDetailActivity> controller = detail(storeId);
        StoreDetailActivity activity = controller.get();
        activity.tools.performClick();
        // Idling the main looper lets the dialog's fragment transaction commit, so it can be found
        // by its class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        StoreToolsDialog tools = (StoreToolsDialog) activity.getSupportFragmentManager().findFragmentByTag(StoreToolsDialog.class.getName());
        // swipeTo scrolls the tools grid to the row labelled exit_store, which may be off screen,
        // before that row is tapped.
        GoodsTestSupport.tapRow(SelberixTestSupport.swipeTo(tools.requireView().findViewById(R.id.grid), activity.getString(R.string.exit_store)));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Leaving hides the tools button. The wait covers the asynchronous request before the
        // seller row is checked.
        assertTrue(StartTestSupport.waitFor(() -> activity.tools.getVisibility() == View.GONE));
        assertEquals("", BackendServer.store().seller(owner).getString("Shopid"));
        controller.destroy();
    }

    /** The creator of an approved store invites sellers with a QR code of the invitation to it. */
    @Test
    public void theCreatorOfAnApprovedStoreInvitesWithAQrCode() throws Exception {
        String owner = SelberixTestSupport.signedIn();
        verified(owner, "王五");
        String storeId = storeOf(owner, "华强北店", 1);
        ActivityController<StoreDetailActivity> controller = detail(storeId);
        StoreDetailActivity activity = controller.get();
        // For the creator of an approved store, both the tools button and the invite_join action
        // show.
        assertEquals(View.VISIBLE, activity.tools.getVisibility());
        assertEquals(activity.getString(R.string.invite_join), activity.action.getText().toString());
        activity.action.performClick();
        // nextStarted returns the intent the click started. The invite screen is then built from
        // that same intent so it gets the same extras.
        Intent invite = nextStarted(activity);
        assertEquals(InviteJoinStoreActivitiy.class.getName(), invite.getComponent().getClassName());

        ActivityController<InviteJoinStoreActivitiy> inviteController = Robolectric.buildActivity(InviteJoinStoreActivitiy.class, invite).setup();
        // A ViewModelProvider on the invite activity returns that activity's own
        // InviteQrViewModel, so the test watches the QR the screen itself loaded.
        InviteQrViewModel model = new ViewModelProvider(inviteController.get()).get(InviteQrViewModel.class);
        assertTrue(StartTestSupport.waitFor(() -> model.qrCode.getValue() != null));
        assertEquals("邀请人: 王五", ((TextView) inviteController.get().findViewById(R.id.name)).getText().toString());
        // The QR arrives as base64 text of an image. java.util.Base64 and ImageIO can read it
        // because Robolectric tests run on the JVM.
        byte[] jpeg = Base64.getDecoder().decode(((GetInviteQRCodeRes.Dt) model.qrCode.getValue()).qrcode);
        java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
        // getRGB fills one ARGB int per pixel, row by row with a stride equal to the width, which
        // is the layout RGBLuminanceSource expects.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        // HybridBinarizer turns luminance into black and white for QRCodeReader. The decoded text
        // must hold the shop id and the inviter's seller id.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertEquals("shopid=" + storeId + "&inviter=" + owner, text);
        inviteController.destroy();
        controller.destroy();
    }

    /** A store's detail, once closed, is no longer held by the shared result store. */
    @Test
    public void aClosedDetailIsDroppedFromTheResultStore() throws Exception {
        String storeId = storeOf(SelberixTestSupport.signedIn(), "福田口岸店", 1);
        ActivityController<StoreDetailActivity> controller = detail(storeId);
        StoreDetailActivity activity = controller.get();
        // liveDataMap is cast to Map only to test key presence; while the detail is open, the
        // activity itself must be a key.
        assertTrue(((Map<?, ?>) LiveDataStores.resultStore.liveDataMap).containsKey(activity));
        // Passing through pause and stop before destroy follows a real close, after which the
        // activity's entry must be gone.
        controller.pause().stop().destroy();
        assertFalse(((Map<?, ?>) LiveDataStores.resultStore.liveDataMap).containsKey(activity));
    }
}
