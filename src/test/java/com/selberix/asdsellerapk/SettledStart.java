package com.selberix.asdsellerapk;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Every test starts once the backend stand-in has answered what the tests before it left running
 * (META-INF/services names this to Robolectric, which calls it as it sets up each test): an answer
 * still on its way would else reach the next test's main looper and, say, save the seller of the test
 * that asked over the seller the next one signed in. Answered before the set-up, what it posts goes
 * with the looper Robolectric resets for the test. What the last test left on that looper goes too,
 * which a device would have run: ButterKnife's re-enabling of clicks, posted after each click it
 * takes, among it (dropped, it would leave every click of the tests after dropped). And each test is
 * a new process with its own application, as a device starts one: lifecycle's AndroidViewModelFactory
 * keeps the application it was first asked with, static, and would hand an earlier test's to the view
 * models of the tests after (its files, its cache).
 */
public class SettledStart implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            BackendServer.settle(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // (before the first test there is no main looper yet, which ButterKnife's handler needs)
        if (Looper.getMainLooper() != null) {
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        }
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }
}
