package textinput;

import android.widget.EditText;

/** A password field with a show/hide toggle (CloseClickListener kind 15 flips its masking). */
public class PasswordToggleHolder {
    public EditText textView;

    /** Updates the toggle's icon after the masking changed. */
    public void refreshIcon() {
    }
}
