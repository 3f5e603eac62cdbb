package viewmodel;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.selberix.asdsellerapk.R;

import java.util.Calendar;

import datepicker.DateSetCallback;

public final class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    public int year,month,day;
    public DateSetCallback listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Calendar returned is never used, so the dialog starts from the fields, not from
        // today.
        Calendar.getInstance();

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(requireContext(), R.style.MyMaterialSpinnerDialogTheme, this, year,month,day
        );
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // With no listener the picked date is dropped.
        if(listener != null) {
            listener.onDateSet(view,year,month,day);
        }
    }
}
