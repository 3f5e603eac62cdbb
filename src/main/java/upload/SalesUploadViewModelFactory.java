package upload;

import android.os.Handler;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity;
import com.selberix.asdsellerapk.sale_upload.SalesUploadViewModel;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import debounce.Debouncer;

// Creates a SalesUploadViewModel and immediately posts the activity's task data to loadingData
public final class SalesUploadViewModelFactory implements ViewModelProvider.Factory {

    public final SalesUploadActivity activity;

    public SalesUploadViewModelFactory(SalesUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ViewModel create(Class cls) {
        SalesUploadActivity act = this.activity;
        TaskDetailRes.Data taskData = act.taskData;
        SalesUploadViewModel vm = new SalesUploadViewModel(act.getApplication());
        // loadingData and uploadingData use MutableLiveData, while the remaining fields use MediatorLiveData.
        vm.loadingData = new MutableLiveData();
        // Debounces IMEI lookups on a Handler with a delay of 1000
        Debouncer debouncer = new Debouncer(6);
        debouncer.handler = new Handler();
        debouncer.delayMs = 1000;
        vm.dialog = debouncer;
        vm.uploadingData = new MutableLiveData();
        vm.productData = new MediatorLiveData();
        vm.detailData = new MediatorLiveData();
        vm.messageData = new MediatorLiveData();
        // The value is posted only after every field is set, so observers that react immediately
        // never see an uninitialized field.
        vm.loadingData.setValue(taskData);
        return vm;
    }
}
