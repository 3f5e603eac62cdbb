package datepicker;

import android.app.Application;

import base.BaseViewModel;

/**
 * View model of the date picker: only the base's loading flag, mediator and message.
 */
public class DatePickerViewModel extends BaseViewModel {
    public DatePickerViewModel(Application application) {
        super(application);
    }
}
