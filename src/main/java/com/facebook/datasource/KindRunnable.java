package com.facebook.datasource;

import android.location.LocationManager;
import android.util.Base64;

import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import app.location.LocationUpdateListener;
import app.tasks.source.TaskCompletionSource;

import com.selberix.asdsellerapk.loc.Locator$Loc;

import java.io.File;
import android.view.View;

import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * The app's own runnable whose job is chosen by kind: 8 hands a result to a consumer, 10 reads an
 * image file as Base64 for an upload (null on failure), 14 runs a callable for a task, 15 ends a
 * location wait that took too long with an empty location, 5 lays the home tab's guide over the
 * screen once the first menu cell (arg) is laid out; a tap on it dismisses it for good.
 */
public final class KindRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public KindRunnable(Object target, int kind, Object arg, boolean unused) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                ((Consumer) target).accept(arg);
                return;
            case 10: {
                String encoded = null;
                try {
                    encoded = Base64.encodeToString(Files.readAllBytes(new File((String) arg).toPath()), Base64.NO_WRAP);
                } catch (Exception e) {
                    e.toString();
                }
                ((MutableLiveData) target).postValue(encoded);
                return;
            }
            case 5: {
                android.app.Activity activity = ((androidx.fragment.app.Fragment) target).getActivity();
                if (activity == null) return;
                android.widget.FrameLayout overlay = new android.widget.FrameLayout(activity);
                overlay.setId(com.selberix.asdsellerapk.R.id.overlay_root);
                overlay.setBackgroundColor(0x99000000);
                android.widget.TextView hint = new android.widget.TextView(activity);
                hint.setText("知道了");
                hint.setTextColor(0xFFFFFFFF);
                View anchor = (View) arg;
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                overlay.addView(hint, new android.widget.FrameLayout.LayoutParams(-2, -2));
                hint.setX(location[0]);
                hint.setY(location[1] + anchor.getHeight());
                overlay.setOnClickListener(new app.home.GuideOverlayDismissListener(this));
                ((android.view.ViewGroup) activity.getWindow().getDecorView()).addView(overlay, -1, -1);
                return;
            }
            case 14: {
                TaskCompletionSource source = (TaskCompletionSource) target;
                try {
                    source.setResult(((Callable) arg).call());
                } catch (Exception e) {
                    source.setError(e);
                }
                return;
            }
            default: {
                LocationUpdateListener listener = (LocationUpdateListener) arg;
                ((LocationManager) target).removeUpdates(listener);
                listener.locationLiveData.setValue(new Locator$Loc(0.0, 0.0));
            }
        }
    }
}
