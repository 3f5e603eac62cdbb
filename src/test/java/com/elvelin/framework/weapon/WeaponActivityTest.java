package com.elvelin.framework.weapon;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.signInAt;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.weapon.entity.WeaponSubEntity;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeaponActivityTest {

    /** The weapon row at (theme, weapon) of the shown list. */
    private static View weapon(WeaponActivity screen, int theme, int weapon) {
        RecyclerView themes = screen.findViewById(R.id.list);
        RecyclerView weapons = themes.getChildAt(theme).findViewById(R.id.subList);
        return weapons.getChildAt(weapon);
    }

    /**
     * The weapons of the chosen shop by theme (those of every shop and the shop's own); a set of
     * pictures is shown whole and shared as a set, a long image with its QR code opens its page with
     * the shop's name, a weapon without pictures offers no share.
     */
    @Test
    public void theShopsWeaponsAreListedAndALongImageOpensItsPage() throws Exception {
        // seller 9001 works at S1
        signInAt("9001");
        ActivityController<WeaponActivity> controller = Robolectric.buildActivity(WeaponActivity.class).setup();
        WeaponActivity screen = controller.get();
        RecyclerView themes = screen.findViewById(R.id.list);
        waitUntil(() -> themes.getChildCount() > 0 && weapon(screen, 0, 1) != null);
        assertEquals("门店活动", ((TextView) themes.getChildAt(0).findViewById(R.id.theme_name)).getText().toString());

        View longImage = weapon(screen, 0, 0);
        assertEquals("开业长图", ((TextView) longImage.findViewById(R.id.title)).getText().toString());
        assertEquals("2026年01月01日", ((TextView) longImage.findViewById(R.id.time)).getText().toString());
        assertEquals("分享", ((TextView) longImage.findViewById(R.id.share)).getText().toString());
        assertEquals(1, ((GridLayout) longImage.findViewById(R.id.imgUrls)).getChildCount());
        View pictures = weapon(screen, 0, 1);
        assertEquals("一键分享", ((TextView) pictures.findViewById(R.id.share)).getText().toString());
        assertEquals(3, ((GridLayout) pictures.findViewById(R.id.imgUrls)).getChildCount());

        GoodsTestSupport.tap(((GridLayout) longImage.findViewById(R.id.imgUrls)).getChildAt(0));
        Intent open = nextStarted(screen);
        assertEquals(WeaponLongImageActivity.class.getName(), open.getComponent().getClassName());
        WeaponSubEntity entity = (WeaponSubEntity) open.getSerializableExtra("entity");
        assertEquals(2, entity.imgUrls.size());
        ActivityController<WeaponLongImageActivity> page = Robolectric.buildActivity(WeaponLongImageActivity.class, open).setup();
        assertEquals("天河旗舰店", ((TextView) page.get().findViewById(R.id.shopName)).getText().toString());
        page.destroy();
        // the shop's own theme, below: its weapon without pictures offers no share
        View own = (View) SelberixTestSupport.swipeTo(themes, "天河店专享").getParent();
        assertEquals(View.GONE, ((RecyclerView) own.findViewById(R.id.subList)).getChildAt(0).findViewById(R.id.share).getVisibility());
        controller.destroy();
    }

    /** Another shop sees only the weapons of every shop. */
    @Test
    public void anotherShopGetsOnlyTheCommonThemes() throws Exception {
        // seller 9003 works at S2
        signInAt("9003");
        ActivityController<WeaponActivity> controller = Robolectric.buildActivity(WeaponActivity.class).setup();
        RecyclerView themes = controller.get().findViewById(R.id.list);
        waitUntil(() -> themes.getAdapter() != null && themes.getChildCount() > 0);
        assertEquals(1, themes.getAdapter().getItemCount());
        controller.destroy();
    }

    /** Saving a long image before its picture and QR code are drawn only asks to wait. */
    @Test
    public void aLongImageIsNotSavedBeforeItIsDrawn() throws Exception {
        // seller 9001 works at S1
        signInAt("9001");
        WeaponSubEntity entity = new WeaponSubEntity();
        entity.imgUrls = java.util.Arrays.asList("https://img.seller.example/shoparm/open.jpg", "https://img.seller.example/shoparm/qrcode.png");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WeaponLongImageActivity.class).putExtra("entity", entity);
        ActivityController<WeaponLongImageActivity> page = Robolectric.buildActivity(WeaponLongImageActivity.class, intent).setup();
        GoodsTestSupport.tap(page.get().findViewById(R.id.share));
        BottomDetailShareDialogFragment menu = (BottomDetailShareDialogFragment) page.get().getSupportFragmentManager()
                .findFragmentByTag(BottomDetailShareDialogFragment.class.getName());
        GoodsTestSupport.tap(menu.getView().findViewById(R.id.llyt_share_save));
        assertEquals("图片加载中，请稍后", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isRemoving() || !menu.isAdded());
        page.destroy();
    }
}
