/*
 * Opens a 24-hour time picker for the closing time, seeded from the view model's endTime or 21:00
 * when none is set; picking writes a new (hour, minute) pair back to endTime.
 */
package storeform;

import android.app.TimePickerDialog;
import android.view.View;

import androidx.core.util.Pair;

import com.selberix.asdsellerapk.store.create.CreateStoreActivity;
import com.selberix.asdsellerapk.store.create.CreateStoreViewModel;

/** Business hours, end: a time picker starting at the time chosen so far (else 21:00). */
public final class EndTimeClickListener implements View.OnClickListener {
    public final CreateStoreActivity activity;

    public EndTimeClickListener(CreateStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CreateStoreViewModel viewModel = activity.viewModel;
        Pair<Integer, Integer> time = viewModel.endTime.getValue();
        // The view is not set here; the text follows from observers of endTime.
        new TimePickerDialog(activity, (picker, hour, minute) -> viewModel.endTime.setValue(new Pair<>(hour, minute)),
                time == null ? 21 : time.first, time == null ? 0 : time.second, true).show();
    }
}
