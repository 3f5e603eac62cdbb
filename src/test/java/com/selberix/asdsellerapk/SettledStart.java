package com.selberix.asdsellerapk;

import backend.BackendServer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Every test starts once the backend stand-in has answered what the tests before it left running
 * (META-INF/services names this to Robolectric, which calls it as it sets up each test): an answer
 * still on its way would else reach the next test's main looper and, say, save the seller of the test
 * that asked over the seller the next one signed in. Answered before the set-up, what it posts goes
 * with the looper Robolectric resets for the test.
 */
public class SettledStart implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            BackendServer.settle(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
