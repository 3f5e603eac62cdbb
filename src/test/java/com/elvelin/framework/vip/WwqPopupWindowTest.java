/*
 * Loads the VIP shop web screen for the signed-in seller. It then hands the screen's WebViewClient
 * a shop URL carrying jumptype=wwq and wwq=W1. The client claims that URL instead of letting the
 * WebView load it, and a popup then shows the goods' text. Tapping copy puts that same text on the
 * clipboard and closes the popup.
 */
package com.elvelin.framework.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VIP shop's page asks for a goods to share: its text and pictures in the popup, the text copied. */
@RunWith(RobolectricTestRunner.class)
public class WwqPopupWindowTest {

    @Test
    public void theSharedGoodsTextIsCopied() throws Exception {
        String seller = CoUserTestSupport.signIn();
        // as the VIP page's welfare banner opens the VIP shop
        VipWebActivity shop = Robolectric.buildActivity(VipWebActivity.class,
                new Intent().putExtra("url", "https://m.seller.example/vip/shop_vip.html?seller_id=" + seller)).setup().get();
        WebView page = shop.findViewById(R.id.webview);
        // A true return means the client handled the URL itself. The popup appears afterwards, so
        // the next line waits for it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://m.seller.example/vip/shop_vip.html?jumptype=wwq&wwq=W1"));
        CashierTests.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The latest popup window recorded for the application is taken as the one the shop
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("星辰手机 X1，领券立减100元", ((TextView) popup.getContentView().findViewById(R.id.desc)).getText().toString());

        CashierTests.click(popup.getContentView().findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) shop.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item must hold exactly the text that was shown, and the copy tap must
        // also have dismissed the popup.
        assertEquals("星辰手机 X1，领券立减100元", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(popup.isShowing());
    }
}
