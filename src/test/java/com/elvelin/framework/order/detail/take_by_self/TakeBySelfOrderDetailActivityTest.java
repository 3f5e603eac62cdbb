package com.elvelin.framework.order.detail.take_by_self;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvelin.framework.cashier.v2.response.entity.SaleShopsEntity;
import com.elvelin.framework.cashier.v2.response.entity.ShopStorageEntity;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TakeBySelfOrderDetailActivityTest {

    /** The shop the cashier works in (chosen on the cashier screens). */
    private static void atShop(String shopkeeperId) {
        ShopsEntity shop = new ShopsEntity();
        shop.shopkeeperid = shopkeeperId;
        shop.shopkeepername = "南山旗舰店";
        ShopSession.getShop().setValue(shop);
        SaleShopsEntity saleShop = new SaleShopsEntity();
        saleShop.id = "SS01";
        ShopSession.getSaleShop().setValue(saleShop);
        ShopStorageEntity storage = new ShopStorageEntity();
        storage.storageid = "ST01";
        ShopSession.setShopStorage(storage);
    }

    private static TakeBySelfOrderDetailActivity open(String code) throws Exception {
        TakeBySelfOrderDetailActivity.open(host(), code);
        return startNext(TakeBySelfOrderDetailActivity.class);
    }

    /** The customer's exchange code shows the pick-up order; confirmed, it is handed out as a sale of the shop. */
    @Test
    public void handsAPickUpOrderOut() throws Exception {
        signIn();
        atShop("S01");
        TakeBySelfOrderDetailActivity activity = open("886512");
        waitUntil(() -> texts(activity.findViewById(R.id.rv)).contains("Y20260108001"));
        assertTrue(texts(activity.findViewById(R.id.rv)).contains("已服务于128位顾客"));

        click(activity.getWindow().getDecorView(), "确认提货");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提货成功"));
        JSONObject handedOut = BackendServer.store().find("handed_out", "yngorderno", "Y20260108001");
        assertEquals("S01", handedOut.getString("shopkeeperid"));
        JSONObject sale = BackendServer.store().find("sale_orders", "orderid", handedOut.getString("sale_orderid"));
        assertEquals("3", sale.getString("state"));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Another shop's pick-up order is not shown there. */
    @Test
    public void anotherShopsOrderIsRefused() throws Exception {
        signIn();
        atShop("S02");
        TakeBySelfOrderDetailActivity activity = open("886512");
        waitUntil(() -> "该订单不在本店提货".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!texts(activity.findViewById(R.id.rv)).contains("Y20260108001"));
    }
}
