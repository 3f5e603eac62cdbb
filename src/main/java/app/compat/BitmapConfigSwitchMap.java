package app.compat;

import android.graphics.Bitmap;

public abstract class BitmapConfigSwitchMap {
    /**
     * Maps a Config ordinal to a fixed case number 1..7; configs not listed map to 0.
     */
    public static final int[] $SwitchMap$android$graphics$Bitmap$Config;

    static {
        int[] ordinals = new int[Bitmap.Config.values().length];
        // Each entry has its own try so a constant missing at runtime skips only that entry, not
        // the rest.
        try {
            ordinals[Bitmap.Config.ARGB_8888.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Bitmap.Config.ALPHA_8.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Bitmap.Config.ARGB_4444.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Bitmap.Config.RGB_565.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Bitmap.Config.RGBA_F16.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Bitmap.Config.RGBA_1010102.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Bitmap.Config.HARDWARE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$android$graphics$Bitmap$Config = ordinals;
    }
}
