package app.task;

import androidx.lifecycle.MutableLiveData;

import java.io.File;

import top.zibin.luban.OnCompressListener;

/**
 * Hands the compressed file's path (null when compression failed) to the live data of the
 * DispatchTask that started the compression.
 */
public final class CompressResultListener implements OnCompressListener {
    public final DispatchTask task;

    public CompressResultListener(DispatchTask task) {
        this.task = task;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        ((MutableLiveData) task.target).setValue(file.getAbsolutePath());
    }

    @Override
    public void onError(Throwable e) {
        ((MutableLiveData) task.target).setValue(null);
    }
}
