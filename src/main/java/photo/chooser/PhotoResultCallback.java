package photo.chooser;

import androidx.activity.result.ActivityResultCallback;

import java.util.Arrays;
import java.util.List;

// Mode 0 handles the camera result, any other mode the picked images.
public final class PhotoResultCallback
        implements ActivityResultCallback {
    public final int mode;
    public final PhotoPickerFragment fragment;

    public PhotoResultCallback(PhotoPickerFragment photoPickerFragment, int mode) {
        this.mode = mode;
        this.fragment = photoPickerFragment;
    }

    /**
     * An empty pick list is ignored and so is a false camera result, so onPhotosChosen only ever
     * sees at least one Uri.
     */
    @Override
    public final void onActivityResult(Object object) {
        switch (this.mode) {
            default: {
                List list = (List) object;
                if (!list.isEmpty()) {
                    PhotoPickerFragment photoPickerFragment = this.fragment;
                    photoPickerFragment.onPhotosChosen(photoPickerFragment.requestCode, list);
                    return;
                }
                return;
            }
            case 0: {
                if (!((Boolean) object).booleanValue()) return;
                PhotoPickerFragment photoPickerFragment = this.fragment;
                // Relies on photoUri having been set before the camera was launched, or restored
                // after process death.
                photoPickerFragment.onPhotosChosen(photoPickerFragment.requestCode, Arrays.asList(photoPickerFragment.photoUri));
            }
        }
    }
}
