package binding;

import android.widget.EditText;
import android.widget.TextView;

/** The views of the worker sign-up screen that the code in the build reads: the code input, its get-code button and the submit button. */
public final class WorkerBinding {
    public EditText inputEdit;
    public TextView getCodeButton;
    public TextView submitView;
}
