/*
 * Inflates the list footer row without attaching it and keeps its root and text view; the private
 * constructor makes inflate the only way to build one.
 */
package footerbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.R;

/** The binding of a list's footer row (layout v3_list_footer): its text. */
public final class ObservableValue {
    public final LinearLayout root;
    public final MaterialTextView textView;

    private ObservableValue(LinearLayout root) {
        this.root = root;
        this.textView = root.findViewById(R.id.textView);
    }

    /**
     * With attachToParent false, inflate returns the row itself, which the cast relies on; parent
     * only supplies the layout params.
     */
    public static ObservableValue inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ObservableValue((LinearLayout) inflater.inflate(R.layout.v3_list_footer, parent, false));
    }
}
