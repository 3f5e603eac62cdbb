package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the worker sign-up screen (activity_v3_worker) that its code reads: the seller's
 * name, ID number and mobile (the ID number and mobile under two names, as the sign state and the
 * contract fill them), the parts of the sign form that signing hides, the code input with its
 * get-code button, the agreements to read, the submit button and, once signed, the contract.
 */
public final class WorkerBinding {
    public TextView nameText;
    public TextView idCardText;
    public TextView cardIdText;
    public EditText mobileEdit;
    public TextView mobileText;
    public View signFormLayout;
    public View signCodeLayout;
    public View signAgreeLayout;
    public RecyclerView agreementList;
    public EditText inputEdit;
    public TextView getCodeButton;
    public TextView submitView;
    public View signSubmitButton;
    public View signedLayout;
    public TextView agreementButton;
}
