/*
 * Runs the app once under Robolectric and reports what it shows, driven by the system properties
 * activity, seconds and png. start() first brings up the backend through startBackend, which uses
 * reflection so a missing backend class is reported rather than failing. It then resolves and
 * builds the activity and advances the paused main looper in step with wall time until the
 * deadline. Finally it prints the showing dialog's texts, then the activity's, through the
 * recursive printTexts, along with the latest toast, and draws the decor view into a PNG.
 */
package com.selberix.asdsellerapk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command, not a test (surefire's default includes leave it out):
 * {@code mvn -q test -Dtest=StartRunner [-Dactivity=.user.login.LoginActivity] [-Dseconds=3] [-Dpng=target/start.png]}.
 * Starts the backend stand-in when it is on the test class path (class {@code backend.BackendServer},
 * stubs/backend), starts the program from its launcher (or the named activity) under the app, lets it
 * run, prints the texts on the screen and the toasts, and writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {

    @Test
    public void start() throws Exception {
        // The backend goes up before the activity is built, so it is already listening when the
        // activity's setup runs.
        startBackend();
        Context context = RuntimeEnvironment.getApplication();
        // An empty value means the package's launcher; a value with a leading dot gets the package
        // name put in front, so ".user.login.LoginActivity" becomes the package name followed by
        // that text.
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // With no launcher activity in the manifest this returns null, and the start then
            // fails where the component is read below.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent().setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
        }
        // The class is loaded from the intent's component so buildActivity gets a type; asSubclass
        // throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Integer.getInteger reads the "seconds" system property, so by default the deadline lies
        // 3 × 1000 = 3000 ms ahead.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 3);
        while (System.currentTimeMillis() < end) {
            // Each round sleeps 50 ms of real time and then moves the paused looper clock 50 ms.
            // Delayed posts, and answers other threads have posted meanwhile, run at about the
            // pace they would on a device.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        System.out.println("== screen of " + type.getName());
        View root = activity.getWindow().getDecorView();
        // A showing dialog lies above the activity, so its texts are printed first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            printTexts(dialog.getWindow().getDecorView());
        }
        printTexts(root);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        File png = new File(System.getProperty("png", "target/start.png"));
        // createBitmap rejects a width or height of 0, so a decor view that was never laid out
        // yields a 1×1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png.getAbsolutePath());
    }

    private static void startBackend() {
        try {
            // start is static, hence the null receiver, and whatever it returns is printed as the
            // server's address.
            Object url = Class.forName("backend.BackendServer").getMethod("start").invoke(null);
            System.out.println("== backend stand-in at " + url);
        } catch (ClassNotFoundException e) {
            // A missing backend class is not an error; the app then sends its requests to its own
            // configured addresses.
            System.out.println("== no backend stand-in on the class path; requests go where the code says");
        } catch (ReflectiveOperationException e) {
            // Any other reflective failure, including an exception thrown inside start and wrapped
            // as InvocationTargetException, stops the run.
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view skips its whole subtree, since its children are not on screen
        // either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts extend TextView, so their texts are printed too; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in index order, so texts come out roughly in layout
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
