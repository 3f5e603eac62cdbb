package photo.chooser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selberix.asdsellerapk.R;

import androidx.fragment.app.DialogFragment;

public class ChoosePhotoFragment extends DialogFragment implements View.OnClickListener {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_choose_photo, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.tab1).setOnClickListener(this);
        view.findViewById(R.id.tab2).setOnClickListener(this);
    }

    /**
     * The activity is checked against ChoosePhotoCallback but cast to PhotoPickerFragment, so an
     * implementer of another type throws ClassCastException.
     */
    @Override
    public void onClick(View view) {
        if (this.getActivity() instanceof ChoosePhotoCallback) {
            ((PhotoPickerFragment) this.getActivity()).onChooseResult(requireArguments().getString("func"), requireArguments().getInt("reqCode"), view.getId() == R.id.tab1);
        }
        // The dialog is dismissed on any click, even when no callback ran.
        this.dismiss();
    }
}
