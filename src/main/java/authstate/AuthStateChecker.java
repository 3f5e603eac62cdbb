package authstate;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.MediatorLiveData;

import app.task.DispatchTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers of the selberix screens: what a task's activity_type asks for, the real-name
 * state, list access that tolerates null, masked mobile numbers, and the image jobs (copy a picked
 * image into the cache, compress a file) whose result path arrives in a live data.
 * <p>
 * activity_type: 1 serial (IMEI) report, 2 quantity report, 3 coverage report, 4 quick sale upload
 * (box and device serial photos), 5 coverage report by scanning. Real-name State: 1 verified,
 * 2 under review, 3 refused.
 */
public class AuthStateChecker {

    public AuthStateChecker() {
    }

    /** Reports that give a serial (IMEI) number. */
    public static boolean isImeiType(int activityType) {
        return activityType == 1;
    }

    /** Reports that give a quantity. */
    public static boolean isCountType(int activityType) {
        return activityType == 2;
    }

    public static boolean isDalteLioType(int activityType) {
        return activityType == 4;
    }

    /** Sales reports, which have a submit page and a record detail page. */
    public static boolean hasSubmitPage(int activityType) {
        return activityType == 1 || activityType == 2 || activityType == 4;
    }

    public static boolean isVerified(int state) {
        return state == 1;
    }

    public static int size(List list) {
        return list == null ? 0 : list.size();
    }

    public static Object getOrNull(int index, List list) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    /** 13800001234 becomes 138****1234; shorter or null numbers are shown as they are. */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static void showCount(TextView view, Integer count) {
        int n = count == null ? 0 : count;
        view.setVisibility(n > 0 ? TextView.VISIBLE : TextView.GONE);
        view.setText(n > 99 ? "99+" : String.valueOf(n));
    }

    /** The view of that id under root (a view binding's lookup), or null. */
    public static android.view.View findChildViewById(android.view.View root, int id) {
        return root.findViewById(id);
    }

    /** The time in milliseconds as the pattern writes it. */
    public static String formatTime(long time, String pattern) {
        return createDateFormat(pattern).format(new java.util.Date(time));
    }

    /** A server date ("yyyy-MM-dd", or "yyyy-MM") in the pattern; "" when it does not parse. */
    public static String formatDate(String pattern, String date) {
        try {
            return createDateFormat(pattern).format(createDateFormat(date.length() > 7 ? "yyyy-MM-dd" : "yyyy-MM").parse(date));
        } catch (Exception e) {
            return "";
        }
    }

    public static SimpleDateFormat createDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** The display name of a content uri, else its last path segment. */
    public static String getFileName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.toString();
        }
        return uri.getLastPathSegment();
    }

    /** Copies a picked image into the cache dir; the copy's path (null on failure) follows. */
    public static MediatorLiveData<String> loadImage(Context context, Uri uri) {
        MediatorLiveData<String> result = new MediatorLiveData<>();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new DispatchTask(result, 11, context, uri));
        return result;
    }

    /** Compresses an image file for upload; the compressed file's path (null on failure) follows. */
    public static MediatorLiveData<String> processImage(Context context, String path) {
        MediatorLiveData<String> result = new MediatorLiveData<>();
        new DispatchTask(result, 12, context, new File(path)).run();
        return result;
    }
}
