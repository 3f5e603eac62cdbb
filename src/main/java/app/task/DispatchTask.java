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
import androidx.lifecycle.v0_2;
import androidx.lifecycle.w0;

import com.facebook.imagepipeline.cache.n_2;
import com.facebook.imagepipeline.producers.r0_2;
import com.facebook.imagepipeline.producers.y_2;
import com.facebook.imagepipeline.producers.z_2;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.loc.Locator$Loc;

import async.ResultCallable;
import async.ResultConsumer;
import authstate.AuthStateChecker;
import behavior.FlingBehavior;
import compress.CompressResultListener;
import dispatch.CallbackHolder;
import files.PathStreams;
import location.LocationUpdateListener;
import soap.SoapResponseCallback;
import support.TaskHandle;
import tasks.PendingTask;
import tasks.TaskContinuation;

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
                SoapResponseCallback this1 = (SoapResponseCallback) this.target;
                ((FailureListener) (this1.listener)).onFailure((String) this.arg1, (java.io.IOException) this.arg2);
                break;
            }
            case 1: {
                n_2 this1 = (n_2) this.target;
                ((FailureListener) (this1.b)).onFailure((String) this.arg1, (java.io.IOException) this.arg2);
                break;
            }
            case 2:
                n_2 this2 = (n_2) this.target;
                ((TaskHandle) (this2.b)).onFailure((String) this.arg1, (IOException) this.arg2);
                break;
            case 3:
                // Reuses the variable declared in case 2, which shares the switch scope.
                this2 = (n_2) this.target;
                ((TaskHandle) (this2.b)).onFailure((String) this.arg1, (IOException) this.arg2);
                break;
            case 4:
                // Blocking network call; the stream or the error goes back to the callback.
                z_2 this6 = (z_2) target;
                y_2 this6Fetch = (y_2) this.arg1;
                r0_2 this6Callback = (r0_2) this.arg2;
                HttpURLConnection this6Connection = null;
                InputStream this6Result = null;
                try {
                    this6Connection =
                            this6.W(((com.facebook.imagepipeline.producers.d) this6Fetch.b).a.b,
                                    5);
                    // The timestamp is taken after the connection is opened but before the body is
                    // read.
                    this6Fetch.g = this6.c.now();
                    if (this6Connection != null) {
                        this6Result = this6Connection.getInputStream();
                        // A length of -1 passes the body length as unknown.
                        this6Callback.b(this6Result, -1);
                    }
                } catch (IOException e) {
                    this6Callback.a(e);
                } finally {
                    // Both the stream and the connection are released whether the callback
                    // succeeded or threw.
                    if (this6Result != null) {
                        try {
                            this6Result.close();
                        } catch (IOException ioe) {
                        }
                    }
                    if (this6Connection != null) {
                        this6Connection.disconnect();
                    }
                }
                break;
            case 5: {
                // Run the callable here and post its result to the handler; a failure leaves it null.
                Object result = null;
                try {
                    result = ((ResultCallable) this.arg1).call();
                } catch (Exception exception) {
                }
                ResultConsumer consumer = (ResultConsumer) this.arg2;
                ((Handler) this.target).post(new com.facebook.datasource.b_2(consumer, 8, result, false));
                break;
            }
            case 6:
                // Keep scrolling while the fling runs, then settle the layout.
                FlingBehavior this7 = (FlingBehavior) this.target;
                CoordinatorLayout this7Parent = (CoordinatorLayout) this.arg1;
                View this7Layout = (View) this.arg2;
                if (this7Layout != null) {
                    OverScroller this7Scroller = this7.scroller;
                    if (this7Scroller != null) {
                        if (this7Scroller.computeScrollOffset()) {
                            this7.setTopOffset(this7Parent, this7Layout, this7.scroller.getCurrY());
                            // Reposting this same instance keeps the fling going frame by frame
                            // until the scroller reports it has finished.
                            this7Layout.postOnAnimation(this);
                        } else {
                            ((AppBarLayout.BaseBehavior) this7).C(this7Parent, (AppBarLayout) this7Layout);
                            // Only when the flag is set is the layout's state recomputed from the
                            // parent's current position.
                            if (((AppBarLayout) this7Layout).l) {
                                ((AppBarLayout) this7Layout)
                                        .f(((AppBarLayout) this7Layout).g
                                                (AppBarLayout.BaseBehavior.z(this7Parent)));
                            }
                        }
                    }
                }
                break;
            case 7: {
                top.zibin.luban.c_2 topH = ((top.zibin.luban.c_2) this.target);
                Handler topHM = topH.d;
                try {
                    // Message 1 is sent before compression starts, then 0 with the result, or 2
                    // with the IOException; all are delivered on the handler's looper in that
                    // order.
                    topHM.sendMessage(topHM.obtainMessage(1));
                    Message topHMMsg = topHM.obtainMessage(0,
                            top.zibin.luban.c_2.a(topH, (Context) this.arg1, (top.zibin.luban.a_2) this.arg2));
                    topHM.sendMessage(topHMMsg);
                } catch (IOException e) {
                    topHM.sendMessage(topHM.obtainMessage(2, e));
                }
                break;
            }
            case 8:
                // Run the continuation and complete the task with its outcome.
                TaskHandle taskCompletionSource = (TaskHandle) this.arg1;
                PendingTask task = (PendingTask) taskCompletionSource.task;
                try {
                    ((TaskContinuation) this.arg2).then((PendingTask) this.target);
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
                ((w0) this.target).j(new Locator$Loc(0.0, 0.0));
                break;
            case 10: {
                CallbackHolder holder = (CallbackHolder) this.target;
                try {
                    // Exceptions from the callback are swallowed so the dispatching thread keeps
                    // running.
                    holder.callback.invoke(this.arg1, this.arg2);
                } catch (Exception e) {
                    e.toString();
                }
                break;
            }
            case 11: {
                // Copy the uri's content into the cache dir and publish the copy's path (null on failure).
                Uri this11Uri = (Uri) this.arg2;
                Context this11Context = (Context) this.arg1;
                InputStream is = null;
                String localPath = null;
                String fileName = null;
                try {
                    is = this11Context.getContentResolver().openInputStream(this11Uri);
                    if (is == null) {
                        throw new IOException("\u65e0\u6cd5\u6253\u5f00 Uri \u8f93\u5165\u6d41");
                    }
                    fileName = baseName(AuthStateChecker.getFileName(this11Context, this11Uri));
                    // The millisecond prefix keeps repeated copies of the same name from colliding
                    // in the cache dir.
                    File cacheFile = new File(this11Context.getCacheDir(), System.currentTimeMillis() + fileName);

                    try (OutputStream os = PathStreams.newOutputStream(cacheFile.toPath())) {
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
                ((v0_2) this.target).k(localPath);
                break;
            }
            default:
                // Compress the file with Luban; every source is handed to a kind 7 task.
                Context this12Ctx = (Context)this.arg1;
                List<top.zibin.luban.a_2> this12Files = new ArrayList<>();
                File this12Source = (File) this.arg2;
                this12Files.add(new top.zibin.luban.b_2(this12Source));
                String this12FirstDir = this12Ctx.getFilesDir().getAbsolutePath();
                // 524288 bytes / 1024 = 512, the size limit in KB.
                int this12MaxSizeKb = (int)(524288 / 1024L);
                CompressResultListener this12Listener = new CompressResultListener(this);
                top.zibin.luban.c_2 this12Luban = new top.zibin.luban.c_2();
                this12Luban.a = this12FirstDir;
                this12Luban.c = this12Listener;
                this12Luban.b = this12MaxSizeKb;
                // The handler runs on the main looper with the compressor as its callback, so
                // progress and results come back on the UI thread.
                this12Luban.d = new Handler(Looper.getMainLooper(), this12Luban);
                // The list was just given one file, so this branch is unreachable as written.
                if (this12Files.size() == 0) {
                    new NullPointerException("image file cannot be null").toString();
                    ((v0_2) this.target).j(null);
                }
                Iterator<top.zibin.luban.a_2> iterator = this12Files.iterator();
                while (iterator.hasNext()) {
                    top.zibin.luban.a_2 provider = iterator.next();
                    // The serial executor runs compressions one at a time in submission order.
                    AsyncTask.SERIAL_EXECUTOR.execute(new DispatchTask(this12Luban, 7, this12Ctx, provider));
                    iterator.remove();
                }
                break;
        }

    }
}
