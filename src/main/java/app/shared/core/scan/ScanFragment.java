package app.shared.core.scan;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the camera code scanner that ScanActivity shows once the camera permission is
 * granted: the scanner needs a device camera, which this build does not have, so this fragment
 * only fills the container with a note and reads no code.
 */
public class ScanFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("Scanner stand-in: no camera");
        return text;
    }
}
