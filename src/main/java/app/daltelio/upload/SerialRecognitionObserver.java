package app.daltelio.upload;

import androidx.lifecycle.w0;
import androidx.lifecycle.x0_2;

import app.compat2.CompatHelper;
import app.task.TaggedObserver;

import authstate.AuthStateChecker;
import form.FormField;

/**
 * Receives the processed photo path for one slot and starts its upload, or reports failure on a
 * null path.
 */
public final class SerialRecognitionObserver implements x0_2 {
    public final boolean isBox;
    public final DalteLioViewModel viewModel;
    public final w0 statusLiveData;
    public final FormField resultHolder;
    public final w0 ocrLiveData;

    public SerialRecognitionObserver(DalteLioViewModel viewModel, w0 statusLiveData, boolean isBox, FormField resultHolder, w0 ocrLiveData) {
        this.viewModel = viewModel;
        this.statusLiveData = statusLiveData;
        this.isBox = isBox;
        this.resultHolder = resultHolder;
        this.ocrLiveData = ocrLiveData;
    }

    @Override public final void b(Object arg) {
        String path = (String) arg;
        if (path == null) {
            statusLiveData.j("处理失败");
            CompatHelper.showToastText("处理" + (isBox ? "机盒" : "设备") + "串码照失败");
            return;
        }
        DalteLioViewModel viewModel1 = viewModel;
        // The tagged observer carries this instance and the path so the reply handler can reach
        // this slot's holders and release the file.
        viewModel1.lifecycleOwner.l(AuthStateChecker.uploadImage(viewModel1.c(), path),
                new TaggedObserver(this, 6, path, false));
    }
}
