package com.elvelin.framework.my;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.auth.UserAuthActivity;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.auth.UserAuthFirstActivity;
import com.elvelin.framework.co_user.agent_for_client.payment_info.list.PaymentInfoListActivity;
import com.elvelin.framework.myself.custom.bussiness_card.BussinessCardActivity;
import com.elvelin.framework.punchcard.PunchCardActivity;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import in.srain.cube.views.ptr.PtrHandler;

/** The 我的 tab (my.MyFragment): the seller, the entries his role's menu grants, and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * A new seller the backend holds with his name and authentication state, given the seed's clerk
     * role (店员: 我的 with its nine entries), signed in through the program's login: his id.
     */
    public static String seller(int authState) throws Exception {
        JSONObject seller = StartTestSupport.newSeller();
        synchronized (BackendServer.store()) {
            seller.put("seller_name", "李四").put("distribution_status", authState);
        }
        String sellerId = seller.optString("seller_id");
        StartTestSupport.giveRole(sellerId, "店员");
        StartTestSupport.signIn(sellerId);
        return sellerId;
    }

    /** The tab screen of the signed-in seller's role, its 我的 tab tapped. */
    public static MyFragment myTab() {
        return TabTestSupport.select(TabTestSupport.startTabs(), MyFragment.class);
    }

    /** The 我的 tab pulled down, as the seller does to load himself again. */
    private static void pull(MyFragment tab) {
        PtrHandler pull = ReflectionHelpers.getField(tab.mPtrFrame, "mPtrHandler");
        pull.onRefreshBegin(tab.mPtrFrame);
    }

    private static Intent next() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The tab shows the seller, his role and authentication, his unopened red packets from the
     * backend, only the entries his menu grants, and his card from 我的名片.
     */
    @Test
    public void showsTheSellerAndTheEntriesOfHisRole() throws Exception {
        String sellerId = seller(1);
        synchronized (BackendServer.store()) {
            JSONArray packets = BackendServer.store().list("red_packets");
            for (int i = 0; i < 2; i++) {
                packets.put(new JSONObject().put("Id", 900 + i).put("seller_id", sellerId).put("amount", 5).put("is_use", 0)
                        .put("end_date", "2999-01-01 00:00:00"));
            }
        }
        MyFragment tab = myTab();
        assertTrue(waitFor(() -> "2".equals(tab.wallet_red_amount.getText().toString())));
        List<String> shown = texts(tab.getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("李四", "总店  店员", "ID：" + sellerId, "已认证", "我的名片")));
        assertFalse(shown.contains("全部订单"));
        assertFalse(shown.contains("付款信息"));
        assertEquals("2", PrefsManager.getInstance().getPrefs().getString("red_unremoved", null));

        click(tab.getView(), "我的名片");
        assertEquals(BussinessCardActivity.class.getName(), next().getComponent().getClassName());
    }

    /** 账户余额 and 我要提现 show what the wallet the backend holds for the seller comes to, as his wallet and withdrawal show it. */
    @Test
    public void showsTheBalanceOfTheSellersWallet() throws Exception {
        String sellerId = StartTestSupport.newSeller().optString("seller_id");
        synchronized (BackendServer.store()) {
            BackendServer.store().list("wallets").put(new JSONObject().put("seller_id", sellerId).put("revenue_amount", 60)
                    .put("giving_amount", 20.25).put("red_amount", 10.1));
        }
        StartTestSupport.giveRole(sellerId, "店员");
        StartTestSupport.signIn(sellerId);
        MyFragment tab = myTab();
        assertTrue(tab.wallet_balance_amount.isShown());
        assertEquals("90.35", tab.wallet_balance_amount.getText().toString());
        assertEquals("¥70.1", tab.tixian_amount.getText().toString());
    }

    /** 身份认证 opens the first step for a seller never authenticated, the record otherwise, nothing while it is reviewed again. */
    @Test
    public void authenticationOpensWhatTheStateAllows() throws Exception {
        String sellerId = seller(5);
        MyFragment tab = myTab();
        assertEquals("未认证", tab.auth_state.getText().toString());
        click(tab.getView(), "身份认证");
        assertEquals(UserAuthFirstActivity.class.getName(), next().getComponent().getClassName());

        // the backend's review refused him, then he asked for a second check
        synchronized (BackendServer.store()) {
            BackendServer.store().seller(sellerId).put("distribution_status", 3);
        }
        pull(tab);
        assertTrue(waitFor(() -> "认证失败".equals(tab.auth_state.getText().toString())));
        click(tab.getView(), "身份认证");
        Intent record = next();
        assertEquals(UserAuthActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(3, record.getIntExtra("state", 0));

        synchronized (BackendServer.store()) {
            BackendServer.store().seller(sellerId).put("distribution_status", 4);
        }
        pull(tab);
        assertTrue(waitFor(() -> "重新认证".equals(tab.auth_state.getText().toString())));
        click(tab.getView(), "身份认证");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The punch entries show today's punches from the backend; clocking in opens the punch screen to sign. */
    @Test
    public void punchEntriesOpenThePunchScreen() throws Exception {
        seller(1);
        MyFragment tab = myTab();
        assertTrue(waitFor(() -> "未签到".equals(tab.shangban_state.getText().toString())));
        assertEquals("未签到", tab.xiaban_state.getText().toString());
        click(tab.getView(), "上班打卡");
        Intent punch = next();
        assertEquals(PunchCardActivity.class.getName(), punch.getComponent().getClassName());
        assertEquals(1, punch.getIntExtra("type", 0));
        assertTrue(punch.getBooleanExtra("tag", false));
    }

    /**
     * A quoting role's page (报价我的页面) shows the orders and punches, and to an agent its client's
     * payment information: the proofs kept for that client, not another's.
     */
    @Test
    public void agentSeesTheClientsPaymentInfo() throws Exception {
        String sellerId = CoUserTestSupport.signInAsAgent();
        synchronized (BackendServer.store()) {
            BackendServer.store().list("client_payment_infos")
                    .put(new JSONObject().put("seller_id", sellerId).put("clientid", "C01").put("remark", "三月货款")
                            .put("imageUrls", new JSONArray().put("a.jpg").put("b.jpg")).put("createTime", "2026-03-01 10:00:00"))
                    .put(new JSONObject().put("seller_id", sellerId).put("clientid", "C02").put("remark", "别家货款")
                            .put("imageUrls", new JSONArray().put("c.jpg")).put("createTime", "2026-03-02 10:00:00"));
        }
        MyFragment tab = myTab();
        List<String> shown = texts(tab.getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("全部订单", "上班打卡", "串码查询", "付款信息", "客户账户余额")));
        assertFalse(shown.contains("身份认证"));

        click(tab.getView(), "付款信息");
        Intent intent = next();
        assertEquals(PaymentInfoListActivity.class.getName(), intent.getComponent().getClassName());
        PaymentInfoListActivity list = Robolectric.buildActivity(PaymentInfoListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.list);
        assertTrue(waitFor(() -> rows.getAdapter().getCount() > 0));
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("2026-03-01 10:00:00  三月货款  (2)", rows.getAdapter().getItem(0));
        assertEquals(View.GONE, list.findViewById(R.id.empty).getVisibility());
    }
}
