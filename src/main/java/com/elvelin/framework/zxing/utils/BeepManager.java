/*
 * playBeepSound creates a ToneGenerator on first use and reuses it afterwards. close releases it,
 * and the next beep creates a new one. playBeepSoundAndVibrate adds a 200 ms vibration after the
 * beep.
 */
package com.elvelin.framework.zxing.utils;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * The beep (and short vibration) that tells a code was read.
 */
public class BeepManager {

    private final Activity activity;
    private ToneGenerator tone;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public void playBeepSound() {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        // Starts a 150 ms beep.
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    public void playBeepSoundAndVibrate() {
        playBeepSound();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        // Skipped when the system returns no vibrator service.
        if (vibrator != null) {
            vibrator.vibrate(200L);
        }
    }

    public void close() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
