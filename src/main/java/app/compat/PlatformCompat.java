package app.compat;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.text.TextPaint;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.Instant;

import filewalk.FileTreeVisitor;

public abstract class PlatformCompat {
    /**
     * These setters touch fields and methods present only on newer platform levels, so callers
     * must check the level first.
     */
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void setColorMode(Configuration configuration, int i) {
        configuration.colorMode = i;
    }

    public static void setFontVariation(TextPaint textPaint, String str) {
        textPaint.setFontVariationSettings(str);
    }

    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static FileTime getEpochFileTime() {
        return FileTime.from(Instant.EPOCH);
    }

    /**
     * Only touches the constant; nothing is returned.
     */
    public static void noFollowLinks() {
        Object obj = LinkOption.NOFOLLOW_LINKS;
    }

    public static void castToPath(Object obj) {
        Path path = (Path) obj;
    }

    public static void walkFileTree(Path path, FileTreeVisitor visitor) throws IOException {
        // Walks the tree depth-first, calling the visitor for each entry; I/O errors from the walk
        // propagate.
        Files.walkFileTree(path, visitor);
    }
}
