package upload;

import android.os.Handler;

import androidx.lifecycle.r1_2;
import androidx.lifecycle.t1_2;
import androidx.lifecycle.v0_2;
import androidx.lifecycle.w0;

import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity;
import com.selberix.asdsellerapk.sale_upload.SalesUploadViewModel;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import debounce.Debouncer;

// Creates a SalesUploadViewModel and immediately posts the activity's task data to loadingData
public final class SalesUploadViewModelFactory implements t1_2 {

    public final SalesUploadActivity activity;

    public SalesUploadViewModelFactory(SalesUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final r1_2 a(Class cls) {
        SalesUploadActivity act = this.activity;
        TaskDetailRes.Data taskData = act.taskData;
        SalesUploadViewModel vm = new SalesUploadViewModel(act.getApplication());
        // loadingData and uploadingData use w0, while the remaining fields use v0_2.
        vm.loadingData = new w0();
        // Debounces IMEI lookups on a Handler with a delay of 1000
        Debouncer debouncer = new Debouncer(6);
        debouncer.handler = new Handler();
        debouncer.delayMs = 1000;
        vm.dialog = debouncer;
        vm.uploadingData = new w0();
        vm.productData = new v0_2();
        vm.detailData = new v0_2();
        vm.messageData = new v0_2();
        // The value is posted only after every field is set, so observers that react immediately
        // never see an uninitialized field.
        vm.loadingData.j(taskData);
        return vm;
    }
}
