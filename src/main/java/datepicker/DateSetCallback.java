package datepicker;

import android.widget.DatePicker;

/** Who DatePickerFragment hands the picked date to. */
public interface DateSetCallback {
    void onDateSet(DatePicker view, int year, int month, int day);
}
