package textinput;

import android.widget.EditText;

/** A text field with a clear button (CloseClickListener kind 13 clears it and refreshes the holder). */
public class InputFieldHolder {
    public EditText input;

    /** Shows the clear button only while the field has text. */
    public void refresh() {
    }
}
