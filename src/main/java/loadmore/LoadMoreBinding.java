/*
 * Inflates the v3_list_footer row without attaching it to the parent, which the list does itself,
 * and keeps the root together with the text view found under R.id.textView.
 */
package loadmore;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.R;

/** The binding of a paged list's load-more row (layout v3_list_footer): its text. */
public final class LoadMoreBinding {
    public final LinearLayout root;
    public final MaterialTextView text;

    private LoadMoreBinding(LinearLayout root) {
        this.root = root;
        // findViewById gives null if the layout has no view with this id.
        this.text = root.findViewById(R.id.textView);
    }

    public static LoadMoreBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new LoadMoreBinding((LinearLayout) inflater.inflate(R.layout.v3_list_footer, parent, false));
    }
}
