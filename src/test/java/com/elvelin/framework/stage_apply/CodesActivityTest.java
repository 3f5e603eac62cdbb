package com.elvelin.framework.stage_apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * The instalment application's card, which the cashier's pay screen opens (by this intent) for the
 * stage pay way of a customer who has not applied yet.
 */
@RunWith(RobolectricTestRunner.class)
public class CodesActivityTest {

    /** The shop's card with the code of the download page inviting for this seller; help opens its intro. */
    @Test
    public void showsTheShopsApplicationCode() throws Exception {
        String seller = StartTestSupport.signInNew(new JSONObject().put("shopname", "一号店"));
        CodesActivity codes = Robolectric.buildActivity(CodesActivity.class).setup().get();
        ViewGroup content = codes.findViewById(R.id.content);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(1, content.getChildCount());
        assertEquals("一号店", ((TextView) content.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals(codes.getString(R.string.stage_apply_card_info), ((TextView) content.getChildAt(0).findViewById(R.id.info)).getText().toString());
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "stage_apply_" + seller + ".png").length() > 0);

        CashierTests.click(codes.findViewById(R.id.help));
        Intent help = shadowOf(codes).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
    }

    /** Without a signed-in seller there is no code to show, and a toast says so. */
    @Test
    public void noSellerNoCode() {
        StartTestSupport.newDevice();
        CodesActivity codes = Robolectric.buildActivity(CodesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(0, ((ViewGroup) codes.findViewById(R.id.content)).getChildCount());
        assertTrue(ShadowToast.showedToast(codes.getString(R.string.requesterror)));
    }
}
