package com.selberix.asdsellerapk.task.record.detail;

import pager.BannerFragment;
import ui.modifyphone.CodeCountDownTimer;

/** Starts a banner's 5 s ticks (on its pageData, which the screen observes while shown). */
public final class BannerInitializer {
    private BannerInitializer() {
    }

    public static void setUp(BannerFragment banner) {
        new CodeCountDownTimer(banner).start();
    }
}
