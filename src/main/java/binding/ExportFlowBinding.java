package binding;

import android.widget.EditText;

import com.google.android.material.textview.MaterialTextView;

/** The views of the wallet flow export screen that the code in the build reads: the mail input and its confirm button. */
public final class ExportFlowBinding {
    public EditText inputEdit;
    public MaterialTextView confirmView;
}
