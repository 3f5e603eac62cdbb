/*
 * Opens a 24-hour time picker for the opening time, seeded from the view model's startTime or 9:00
 * when none is set; picking writes a new (hour, minute) pair back to startTime.
 */
package storeform;

import android.app.TimePickerDialog;
import android.view.View;

import androidx.core.util.Pair;

import com.selberix.asdsellerapk.store.create.CreateStoreActivity;
import com.selberix.asdsellerapk.store.create.CreateStoreViewModel;

/** Business hours, start: a time picker starting at the time chosen so far (else 9:00). */
public final class StartTimeClickListener implements View.OnClickListener {
    public final CreateStoreActivity activity;

    public StartTimeClickListener(CreateStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CreateStoreViewModel viewModel = activity.viewModel;
        Pair<Integer, Integer> time = viewModel.startTime.getValue();
        // The view is not set here; the text follows from observers of startTime.
        new TimePickerDialog(activity, (picker, hour, minute) -> viewModel.startTime.setValue(new Pair<>(hour, minute)),
                time == null ? 9 : time.first, time == null ? 0 : time.second, true).show();
    }
}
