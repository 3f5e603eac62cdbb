/*
 * Signs a seller in, opens the weapon screen, and checks the themed rows the backend fills it
 * with: the first arm's text and share count, the second theme's missing listing button, and the
 * QR image. It then taps the first arm's one-key listing and waits until the button reads as
 * listed and is disabled. It counts the seller's rows in the store's seller_goods list and
 * destroys the screen. Finally it opens the screen again to check that the same arm now hides its
 * listing button.
 */
package com.elvelin.framework.weiweapon.ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WeaponActivityTest {

    /**
     * Goes from the theme-th row of weapon_activity_addView to that row's inner
     * weapon_super_item_addll list and takes its arm-th child, so arm(screen, 1, 0) is the second
     * theme's first weapon.
     */
    private static View arm(WeaponActivity screen, int theme, int arm) {
        LinearLayout themes = screen.findViewById(R.id.weapon_activity_addView);
        return ((LinearLayout) themes.getChildAt(theme).findViewById(R.id.weapon_super_item_addll)).getChildAt(arm);
    }

    /** The micro weapons by theme with their texts, share counts and the seller's QR codes; one key puts a weapon's goods on sale, after which it offers no listing. */
    @Test
    public void theMicroWeaponsAreListedAndTheirGoodsPutOnSaleWithOneKey() throws Exception {
        // The id returned here is what the shelved rows' seller_id is matched against further
        // down.
        String seller = signIn();
        ActivityController<WeaponActivity> controller = Robolectric.buildActivity(WeaponActivity.class).setup();
        final WeaponActivity screen = controller.get();
        LinearLayout themes = screen.findViewById(R.id.weapon_activity_addView);
        // The rows arrive after setup returns, so this polls until both themes are laid in before
        // any child is read.
        waitUntil(() -> themes.getChildCount() == 2);
        assertEquals("爆款推荐", ((TextView) themes.getChildAt(0).findViewById(R.id.weapon_super_item_theme)).getText().toString());
        View goodsArm = arm(screen, 0, 0);
        assertTrue(((TextView) goodsArm.findViewById(R.id.weapon_item_propaganda)).getText().toString().endsWith("https://m.shop.example/arm/MA1"));
        assertEquals("已有0人分享", ((TextView) goodsArm.findViewById(R.id.weapon_item_share_times)).getText().toString());
        assertEquals(View.GONE, arm(screen, 1, 0).findViewById(R.id.weapon_item_shop_add).getVisibility());
        waitUntil(() -> ((android.widget.ImageView) screen.findViewById(R.id.weapon_activity_downLoad_img)).getDrawable() != null);

        TextView shopAdd = goodsArm.findViewById(R.id.weapon_item_shop_add);
        assertEquals(View.VISIBLE, shopAdd.getVisibility());
        shopAdd.performClick();
        waitUntil(() -> "已上架".equals(shopAdd.getText().toString()));
        assertTrue(!shopAdd.isEnabled());
        int shelved = 0;
        // Takes the store's own lock, as the support code does when it writes lists, so the rows
        // are read whole.
        synchronized (BackendServer.store()) {
            JSONArray shelf = BackendServer.store().list("seller_goods");
            for (int i = 0; i < shelf.length(); i++) {
                shelved += shelf.getJSONObject(i).optString("seller_id").equals(seller) ? 1 : 0;
            }
        }
        // Only rows with this seller's id are counted, so rows other tests left in the shared
        // store don't change the expected 2.
        assertEquals(2, shelved);
        controller.destroy();

        // once all its goods are on sale, the weapon offers no one-key listing
        ActivityController<WeaponActivity> again = Robolectric.buildActivity(WeaponActivity.class).setup();
        LinearLayout againThemes = again.get().findViewById(R.id.weapon_activity_addView);
        waitUntil(() -> againThemes.getChildCount() == 2);
        assertEquals(View.GONE, arm(again.get(), 0, 0).findViewById(R.id.weapon_item_shop_add).getVisibility());
        again.destroy();
    }
}
