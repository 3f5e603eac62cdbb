package app.compat;

import java.io.File;

/**
 * Static helpers of the upload chains: temporary image files are deleted once uploaded
 * (deleteFile, release), and whether a store's state lets a seller ask to join it.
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
}
