package com.elvelin.framework.cashier.v2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.base.SuperActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the cashier tests share: the backend stand-in, a signed-in seller at a shop, waiting for answers. */
public final class CashierTests {

    private CashierTests() {
    }

    /** The seed's seller 9001 signed in through the program's start: he works at shop S1 (storage K1). */
    public static void signIn() {
        try {
            StartTestSupport.signInAt("9001");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
