package app.compat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Static helpers of the upload chains: temporary image files are deleted once uploaded
 * (deleteFile, release), whether a store's state lets a seller ask to join it, and an address opened
 * outside the app (openUrl).
 */
public final class PathDataParser {

    private PathDataParser() {
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static void release(String path) {
        deleteFile(path);
    }

    /** Shop_State 1 (the seller's store is approved) and 2 (under review) rule out joining. */
    public static boolean isJoinable(int shopState) {
        return shopState != 1 && shopState != 2;
    }

    /** Opens the address in the app the system picks for it (a browser, a PDF viewer). */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
