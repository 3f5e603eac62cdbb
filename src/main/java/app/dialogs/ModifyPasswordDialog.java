package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selberix.asdsellerapk.R;

import option.OptionSelectListener;

/**
 * Offers the two ways to set a new password; the option listener set on it, else the screen that
 * opened it, is told the chosen one.
 */
public class ModifyPasswordDialog extends DialogFragment {
    public OptionSelectListener optionListener;

    public static ModifyPasswordDialog newInstance() {
        return new ModifyPasswordDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int[] ways = {R.string.modify_psw_way1, R.string.modify_psw_way2};
        return new AlertDialog.Builder(requireContext())
                .setItems(new CharSequence[]{getString(ways[0]), getString(ways[1])}, (dialog, which) -> {
                    if (optionListener != null) {
                        optionListener.onOptionSelected(ways[which]);
                    } else if (getActivity() instanceof OptionSelectListener) {
                        ((OptionSelectListener) getActivity()).onOptionSelected(ways[which]);
                    }
                })
                .create();
    }
}
