package app.home;

import android.content.Intent;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.user.modify_psw.ModifyPswActivity;
import com.selberix.asdsellerapk.v3.main.PersonFragment;

import option.OptionSelectListener;

/**
 * Maps a chosen password option to the modify-password screen, passing which way was chosen as a
 * boolean extra.
 */
public final class PswOptionListener implements OptionSelectListener {
    public final PersonFragment fragment;

    public PswOptionListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOptionSelected(int option) {
        // Options other than the two listed are ignored.
        if (option == R.string.modify_psw_way1)
            fragment.startActivity(new Intent(fragment.requireActivity(), ModifyPswActivity.class).putExtra("defaultType", true));
        else if (option == R.string.modify_psw_way2)
            fragment.startActivity(new Intent(fragment.requireActivity(), ModifyPswActivity.class).putExtra("defaultType", false));
    }
}
