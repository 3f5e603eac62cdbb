package app.task;

import android.content.Context;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.facebook.imagepipeline.cache.KindCallback;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.loc.Locator$Loc;

import java.util.concurrent.Callable;
import androidx.core.util.Consumer;
import authstate.AuthStateChecker;
import app.task.FlingBehavior;
import app.task.CompressResultListener;
import top.zibin.luban.Luban;
import app.share.HandlerPairCallback;
import java.nio.file.Files;
import app.location.LocationUpdateListener;
import app.network.ResponseCallback;
import app.tasks.source.TaskCompletionSource;
import app.tasks.Task;
import app.tasks.Continuation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

/**
 * Multiplexes many small jobs onto one Runnable; kind selects which case in run() interprets
 * target, arg1 and arg2, so each creator must pass the types that case casts to.
 */
public final class DispatchTask implements Runnable {
    public final int kind;

    public Object target;

    public Object arg1;

    public Object arg2;

    /**
     * General form used by most kinds; any kind outside 0..11 falls through to the compression
     * path in run().
     */
    public DispatchTask(Object target, int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Kind 5 needs target, arg1 and arg2 assigned afterwards, since this constructor leaves them
     * null.
     */
    public DispatchTask() {
        this.kind = 5;
    }

    /**
     * Keeps only the text after the last '/', so "a/b/c.jpg" becomes "c.jpg" and a name without
     * '/' is returned whole.
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * Same fields in a different parameter order; argsFirst is ignored.
     */
    public DispatchTask(Object arg1, Object arg2, Object target, int kind, boolean argsFirst) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.target = target;
    }

    @Override
    public void run(){
        // Each case casts the fields, so a wrong type for the kind throws ClassCastException here.
        switch (kind) {
            case 0: {
                ResponseCallback responseCallback = (ResponseCallback) this.target;
                ((FailureListener) (responseCallback.callback)).onFailure((String) this.arg1, (java.io.IOException) this.arg2);
                break;
            }
            case 1: {
                KindCallback callbackHolder = (KindCallback) this.target;
                ((FailureListener) (callbackHolder.target)).onFailure((String) this.arg1, (java.io.IOException) this.arg2);
                break;
            }
            case 2:
                KindCallback callbackHolder = (KindCallback) this.target;
                ((TaskCompletionSource) (callbackHolder.target)).onFailure((String) this.arg1, (IOException) this.arg2);
                break;
            case 3:
                // Reuses the variable declared in case 2, which shares the switch scope.
                callbackHolder = (KindCallback) this.target;
                ((TaskCompletionSource) (callbackHolder.target)).onFailure((String) this.arg1, (IOException) this.arg2);
                break;
            case 4:
                // Fetch on the fetcher's own executor; the stream or the error goes back to the
                // callback.
                HttpUrlConnectionNetworkFetcher fetcher = (HttpUrlConnectionNetworkFetcher) target;
                fetcher.fetch((HttpUrlConnectionNetworkFetcher.HttpUrlConnectionNetworkFetchState) this.arg1,
                        (NetworkFetcher.Callback) this.arg2);
                break;
            case 5: {
                // Run the callable here and post its result to the handler; a failure leaves it null.
                Object result = null;
                try {
                    result = ((Callable) this.arg1).call();
                } catch (Exception exception) {
                }
                Consumer consumer = (Consumer) this.arg2;
                ((Handler) this.target).post(new com.facebook.datasource.KindRunnable(consumer, 8, result, false));
                break;
            }
            case 6:
                // Keep scrolling while the fling runs, then settle the layout.
                FlingBehavior behavior = (FlingBehavior) this.target;
                CoordinatorLayout parent = (CoordinatorLayout) this.arg1;
                View layout = (View) this.arg2;
                if (layout != null) {
                    OverScroller scroller = behavior.scroller;
                    if (scroller != null) {
                        if (scroller.computeScrollOffset()) {
                            behavior.setTopOffset(parent, layout, behavior.scroller.getCurrY());
                            // Reposting this same instance keeps the fling going frame by frame
                            // until the scroller reports it has finished.
                            layout.postOnAnimation(this);
                        } else {
                            // The fling has ended: the bar snaps and updates its lifted state.
                            behavior.onStopNestedScroll(parent, (AppBarLayout) layout, layout, 1);
                        }
                    }
                }
                break;
            case 8:
                // Run the continuation and complete the task with its outcome.
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.arg1;
                Task task = (Task) taskCompletionSource.task;
                try {
                    ((Continuation) this.arg2).continueWith((Task) this.target);
                    // A continuation that returns normally completes the task with a null result;
                    // completing an already finished task is an error.
                    if (!task.trySetResult(null)) {
                        throw new IllegalStateException("Cannot set the result of a completed task.");
                    }
                } catch (CancellationException e) {
                    if (!task.trySetCancelled()) {
                        throw new IllegalStateException("Cannot cancel a completed task.");
                    }
                } catch (Exception e) {
                    // Any other exception becomes the task's error instead of propagating to the
                    // executor.
                    taskCompletionSource.setError(e);
                }
                break;
            case 9:
                // Stop location updates and publish an empty location.
                LocationManager locationManager = (LocationManager) this.arg1;
                // Updates are removed before the placeholder is published, so no later fix can
                // overwrite it.
                locationManager.removeUpdates((LocationUpdateListener) this.arg2);
                ((MutableLiveData) this.target).setValue(new Locator$Loc(0.0, 0.0));
                break;
            case 10: {
                HandlerPairCallback holder = (HandlerPairCallback) this.target;
                try {
                    // Exceptions from the callback are swallowed so the dispatching thread keeps
                    // running.
                    holder.delegate.accept(this.arg1, this.arg2);
                } catch (Exception e) {
                    e.toString();
                }
                break;
            }
            case 11: {
                // Copy the uri's content into the cache dir and publish the copy's path (null on failure).
                Uri uri = (Uri) this.arg2;
                Context context = (Context) this.arg1;
                InputStream is = null;
                String localPath = null;
                String fileName = null;
                try {
                    is = context.getContentResolver().openInputStream(uri);
                    if (is == null) {
                        throw new IOException("\u65e0\u6cd5\u6253\u5f00 Uri \u8f93\u5165\u6d41");
                    }
                    fileName = baseName(AuthStateChecker.getFileName(context, uri));
                    // The millisecond prefix keeps repeated copies of the same name from colliding
                    // in the cache dir.
                    File cacheFile = new File(context.getCacheDir(), System.currentTimeMillis() + fileName);

                    try (OutputStream os = Files.newOutputStream(cacheFile.toPath())) {
                        byte[] buffer = new byte[8192];
                        Objects.requireNonNull(os, "outputStream");
                        while (true) {
                            int read = is.read(buffer);
                            // read returns -1 only at end of stream; a count of 0 simply loops
                            // again.
                            if (-1 == read) {
                                break;
                            }
                            os.write(buffer, 0, read);
                        }
                    }

                    is.close();
                    localPath = cacheFile.getAbsolutePath();
                } catch (Exception e2) {
                    e2.toString();
                } finally {
                    try {
                        if (is != null) is.close();
                    } catch (IOException e3) {
                    }
                }
                ((MediatorLiveData) this.target).postValue(localPath);
                break;
            }
            default:
                // Compress the file with Luban; every source is handed to a kind 7 task.
                Context context = (Context)this.arg1;
                File source = (File) this.arg2;
                String targetDir = context.getFilesDir().getAbsolutePath();
                // 524288 bytes / 1024 = 512, the size limit in KB.
                int maxSizeKb = (int)(524288 / 1024L);
                CompressResultListener listener = new CompressResultListener(this);
                Luban.with(context).load(source.getAbsolutePath()).ignoreBy(maxSizeKb)
                        .setTargetDir(targetDir).setCompressListener(listener).launch();
                break;
        }

    }
}
