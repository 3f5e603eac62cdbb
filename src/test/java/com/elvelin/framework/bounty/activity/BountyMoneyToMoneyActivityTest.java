/*
 * Opens the bounty detail screen straight from an intent carrying a bounty id, type, name and the
 * signed-in user. It checks what the screen shows and how it fetches the seller's share address.
 * In the first test the loading dialog closes and no 用户不存在 toast appears. The second test closes
 * the seller's account first, so the backend answers with that toast. Each test destroys its
 * controller at the end.
 */
package com.elvelin.framework.bounty.activity;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BountyMoneyToMoneyActivityTest {

    /** The bounty's detail as its intent carries it (no screen of the tree starts it), for this seller. */
    private static ActivityController<BountyMoneyToMoneyActivity> open() {
        UserEntity user = UserUtils.getUser();
        // The name given here, 平赏钱, is what the action bar title shows below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BountyMoneyToMoneyActivity.class)
                .putExtra("Bountyid", "6").putExtra("Bountytype_id", "2").putExtra("Bountytask_name", "平赏钱").putExtra("UserEntity", user);
        return Robolectric.buildActivity(BountyMoneyToMoneyActivity.class, intent).setup();
    }

    /** The bounty's name and its page; the wait ends once the seller's share address came. */
    @Test
    public void showsTheBountyAndFetchesItsShareAddress() throws Exception {
        String seller = signIn();
        ActivityController<BountyMoneyToMoneyActivity> controller = open();
        BountyMoneyToMoneyActivity activity = controller.get();
        assertEquals("平赏钱", ((TextView) activity.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals("http://shop.example/functions/201506/qdd/imgs/qdd201506_b.png",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        // The latest dialog is taken right after setup, so it is the one shown while fetching;
        // waitFor then polls until it closes.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> !wait.isShowing()));
        // A closed dialog alone doesn't prove the fetch succeeded, so the toast is checked as
        // well.
        assertTrue(!"用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        controller.destroy();
    }

    /** A seller the backend doesn't know is told why he gets no share address. */
    @Test
    public void anUnknownSellerIsToldWhy() throws Exception {
        // closeAccount removes the seller that signIn just created, so the backend no longer knows
        // the user the intent carries.
        StartTestSupport.closeAccount(signIn());
        ActivityController<BountyMoneyToMoneyActivity> controller = open();
        assertTrue(waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
        controller.destroy();
    }
}
