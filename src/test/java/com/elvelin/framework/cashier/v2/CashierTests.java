package com.elvelin.framework.cashier.v2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.response.entity.SaleShopsEntity;
import com.elvelin.framework.cashier.v2.response.entity.ShopStorageEntity;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.selberix.asdsellerapk.ShopSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** What the cashier tests share: the backend stand-in, a signed-in seller at a shop, waiting for answers. */
public final class CashierTests {

    private CashierTests() {
    }

    /**
     * The stand-in runs, and what the start behind the signature check leaves (Fresco, the saved
     * seller) is there: seller 10001 works at shop S1 (organ O1), sale shop SS1, storage ST1.
     */
    public static void signIn() {
        BackendServer.start();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        UserEntity user = new UserEntity();
        user.seller_id = 10001;
        user.sellertype = "1";
        UserUtils.saveUser(user);
        ShopsEntity shop = new ShopsEntity();
        shop.shopkeeperid = "S1";
        shop.shopkeepername = "一号店";
        shop.organ = "O1";
        ShopSession.getShop().setValue(shop);
        SaleShopsEntity saleShop = new SaleShopsEntity();
        saleShop.id = "SS1";
        saleShop.name = "收银台一";
        ShopSession.getSaleShop().setValue(saleShop);
        ShopStorageEntity storage = new ShopStorageEntity();
        storage.storageid = "ST1";
        ShopSession.setShopStorage(storage);
    }

    /** A screen to show the dialogs on whose own starter is not in the build. */
    public static SuperActivity host() {
        return Robolectric.buildActivity(SuperActivity.class).setup().get();
    }

    /** Shows the dialog on the screen and lets it come up. */
    public static <T extends DialogFragment> T show(FragmentActivity activity, T dialog) {
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getName());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Clicks the view and lets the click run out (ButterKnife takes one click a frame). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come from the stand-in's thread). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    /** The texts shown under the view, one a line. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
