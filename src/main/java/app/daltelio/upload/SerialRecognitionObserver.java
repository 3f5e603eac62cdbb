package app.daltelio.upload;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.compat2.CompatHelper;
import app.task.TaggedObserver;

import authstate.AuthStateChecker;
import com.selberix.asdsellerapk.common.Image;

/**
 * Receives the processed photo path for one slot and starts its upload, or reports failure on a
 * null path.
 */
public final class SerialRecognitionObserver implements Observer {
    public final boolean isBox;
    public final DalteLioViewModel viewModel;
    public final MutableLiveData statusLiveData;
    public final Image resultHolder;
    public final MutableLiveData ocrLiveData;

    public SerialRecognitionObserver(DalteLioViewModel viewModel, MutableLiveData statusLiveData, boolean isBox, Image resultHolder, MutableLiveData ocrLiveData) {
        this.viewModel = viewModel;
        this.statusLiveData = statusLiveData;
        this.isBox = isBox;
        this.resultHolder = resultHolder;
        this.ocrLiveData = ocrLiveData;
    }

    @Override public final void onChanged(Object arg) {
        String path = (String) arg;
        if (path == null) {
            statusLiveData.setValue("处理失败");
            CompatHelper.showToastText("处理" + (isBox ? "机盒" : "设备") + "串码照失败");
            return;
        }
        // The tagged observer carries this instance and the path so the reply handler can reach
        // this slot's holders and release the file.
        viewModel.mediator.addSource(AuthStateChecker.processImage(viewModel.getApplication(), path),
                new TaggedObserver(this, 6, path, false));
    }
}
