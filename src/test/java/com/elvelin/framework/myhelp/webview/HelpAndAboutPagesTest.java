/*
 * Checks that the help list and the settings' about screen each open the right web page. A shared
 * helper clicks each row in turn, asserts which activity the click started, builds that activity
 * from the started intent, and compares the address its WebView last loaded with the matching
 * ApiConstants URL.
 */
package com.elvelin.framework.myhelp.webview;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myabout.webview.MyAboutCustomer;
import com.elvelin.framework.myabout.webview.MyAboutMallService;
import com.elvelin.framework.myabout.webview.MyAboutResginService;
import com.elvelin.framework.myabout.webview.MyAboutService;
import com.elvelin.framework.myabout.webview.MyAboutSignService;
import com.elvelin.framework.myabout.webview.MyAboutTradingService;
import com.elvelin.framework.myself.activity.MySetAboutActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HelpAndAboutPagesTest {

    /** Each row of a list opens its own page, which shows its own address. */
    private static void opensEach(Activity list, int[] rows, Class<?>[] pages, String[] urls) throws Exception {
        // The three arrays are parallel and indexed together, with rows.length driving the loop.
        // If pages or urls is shorter than rows, the loop stops with
        // ArrayIndexOutOfBoundsException. Each row's click must start exactly the page at the same
        // index.
        for (int i = 0; i < rows.length; i++) {
            list.findViewById(rows[i]).performClick();
            // Takes the intent the click just started from the list activity. Each page is then
            // built from that same intent, so it sees whatever extras the list put in.
            Intent next = nextStarted(list);
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> page =
                    Robolectric.buildActivity((Class<? extends Activity>) pages[i], next).setup();
            // Only the last loaded URL is compared, so a page counts as correct if the final
            // address it loaded matches, whatever it loaded before.
            WebView web = page.get().findViewById(R.id.webview);
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            // Each page is destroyed before the next row is clicked, so at most one page activity
            // is live beside the list.
            page.destroy();
        }
    }

    /** The help list's second to sixth entries show the second to sixth help pages. */
    @Test
    public void helpEntriesShowTheirPages() throws Exception {
        signIn();
        ActivityController<MySetHelpActivity> list = Robolectric.buildActivity(MySetHelpActivity.class).setup();
        // Five rows, five page classes and five URLs, in the same order: help2 through help6.
        opensEach(list.get(),
                new int[]{R.id.llyt_help2, R.id.llyt_help3, R.id.llyt_help4, R.id.llyt_help5, R.id.llyt_help6},
                new Class<?>[]{MyHelp2Activity.class, MyHelp3Activity.class, MyHelp4Activity.class,
                        MyHelp5Activity.class, MyHelp6Activity.class},
                new String[]{ApiConstants.HELP2_URL, ApiConstants.HELP3_URL, ApiConstants.HELP4_URL,
                        ApiConstants.HELP5_URL, ApiConstants.HELP6_URL});
        list.destroy();
    }

    /** The settings' about screen opens each agreement. */
    @Test
    public void aboutEntriesShowTheAgreements() throws Exception {
        signIn();
        ActivityController<MySetAboutActivity> about = Robolectric.buildActivity(MySetAboutActivity.class).setup();
        // Six agreement rows, each paired by position with its page class and its ABOUT_*_URL
        // constant.
        opensEach(about.get(),
                new int[]{R.id.llyt_aboutresgin, R.id.llyt_aboutservice, R.id.llyt_aboutcustomerservice,
                        R.id.llyt_aboutmallservice, R.id.llyt_aboutsignservice, R.id.llyt_abouttradingservice},
                new Class<?>[]{MyAboutResginService.class, MyAboutService.class, MyAboutCustomer.class,
                        MyAboutMallService.class, MyAboutSignService.class, MyAboutTradingService.class},
                new String[]{ApiConstants.ABOUT_RESGIN_SERVICE_URL, ApiConstants.ABOUT_SERVICE_URL,
                        ApiConstants.ABOUT_CUSTOMER_SERVICE_URL, ApiConstants.ABOUT_MALL_SERVICE_URL,
                        ApiConstants.ABOUT_SIGN_SERVICE_URL, ApiConstants.ABOUT_TRADING_SERVICE_URL});
        about.destroy();
    }
}
