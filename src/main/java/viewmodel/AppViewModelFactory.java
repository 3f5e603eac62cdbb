package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.home.PersonViewModel;
import app.views.AccountHonorViewModel;
import app.views.AccountWechatViewModel;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.v3.main.HomeViewModel;
import com.selberix.asdsellerapk.v3.main.MainViewModel;
import com.selberix.asdsellerapk.v3.task.TaskViewModel;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesViewModel;
import com.selberix.asdsellerapk.v3.record.RecordViewModel;
import com.selberix.asdsellerapk.v3.record.detail.RecordDetailViewModel;
import com.selberix.asdsellerapk.v3.integral.IntegralViewModel;
import com.selberix.asdsellerapk.v3.worker.WorkerViewModel;
import com.selberix.asdsellerapk.v3.roast.RoastListViewModel;
import com.selberix.asdsellerapk.v3.wallet.flow.WalletFlowViewModel;

import datepicker.DatePickerViewModel;

import misc.MiscViewModel;

import retained.RetainedViewModel;

public final class AppViewModelFactory implements ViewModelProvider.Factory {

    public final int kind;

    public AppViewModelFactory(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ViewModel create(Class modelClass) {
        // Only kind 0 reads modelClass; every other kind ignores it (kind 1, the fragment
        // manager's own factory, is androidx's and stays in the library).
        switch(kind){
            case 0:
                // isAssignableFrom tests whether the requested class is a supertype of the
                // candidate, so the order matters: a request for a shared supertype gets the first
                // match in this list.
                if(modelClass.isAssignableFrom(MainViewModel.class)) {
                    // Every view model here is built with the single App.instance, not with the
                    // caller's context.
                    return new MainViewModel(App.instance);
                }else if(modelClass.isAssignableFrom(HomeViewModel.class)) {
                    return new HomeViewModel(App.instance);
                }else if(modelClass.isAssignableFrom(PersonViewModel.class)) {
                    return new PersonViewModel(App.instance);
                }else if(modelClass.isAssignableFrom(TaskViewModel.class)) {
                    return new TaskViewModel(App.instance);
                }else if(modelClass.isAssignableFrom(RecordViewModel.class)) {
                    return new RecordViewModel(App.instance);
                }else if(modelClass.isAssignableFrom(RecordDetailViewModel.class)) {
                    return new RecordDetailViewModel(App.instance);
                }else if(modelClass.isAssignableFrom(ReportSalesViewModel.class)) {
                    return new ReportSalesViewModel(App.instance);
                }else if(modelClass.isAssignableFrom(WalletFlowViewModel.class)) {
                    return new WalletFlowViewModel(App.instance);
                }else if(modelClass.isAssignableFrom(AccountHonorViewModel.class)) {
                    return new AccountHonorViewModel(App.instance);
                }else if(modelClass.isAssignableFrom(AccountWechatViewModel.class)) {
                    return new AccountWechatViewModel(App.instance);
                }else if(modelClass.isAssignableFrom(DatePickerViewModel.class)) {
                    return new DatePickerViewModel(App.instance);
                } else if(modelClass.isAssignableFrom(IntegralViewModel.class)) {
                    return new IntegralViewModel(App.instance);
                } else if(modelClass.isAssignableFrom(WorkerViewModel.class)) {
                    return new WorkerViewModel(App.instance);
                } else if(modelClass.isAssignableFrom(RoastListViewModel.class)) {
                    return new RoastListViewModel(App.instance);
                }else if(modelClass.isAssignableFrom(MiscViewModel.class)) {
                    return new MiscViewModel(App.instance);
                }


                // Kind 0 with an unlisted class throws instead of returning null.
                throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
            default:
                // Every kind other than 0 and 1 gives a RetainedViewModel, whatever class was
                // asked for.
                return new RetainedViewModel();
        }//switch
    }//create
}
