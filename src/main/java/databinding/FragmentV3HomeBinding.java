/*
 * Wraps the inflated home tab layout, whose root must be a SwipeRefreshLayout, and looks up its
 * views once into final fields. The static inflate is the usual way in; the constructor can also
 * wrap a root that is already inflated.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.R;

/**
 * The views of fragment_v3_home (the home tab): the menu grid, the reward figures, the date and
 * time, the concern list with its empty state and the "more" entry.
 */
public final class FragmentV3HomeBinding {
    public final SwipeRefreshLayout root;
    /**
     * The same object as root, kept under a second name for the refresh calls.
     */
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView menuRecyclerView;
    public final RecyclerView concernRecyclerView;
    public final LinearLayout concernEmpty;
    public final View more;
    public final MaterialTextView weekAmount;
    public final MaterialTextView monthAmount;
    public final MaterialTextView allAmount;
    public final MaterialTextView dateText;
    public final MaterialTextView timeText;

    /**
     * Each lookup searches inside root only, so any id missing from fragment_v3_home leaves its
     * field null.
     */
    public FragmentV3HomeBinding(SwipeRefreshLayout root) {
        this.root = root;
        this.swipeRefreshLayout = root;
        this.menuRecyclerView = root.findViewById(R.id.menu_recyclerView);
        this.concernRecyclerView = root.findViewById(R.id.concern_recyclerView);
        this.concernEmpty = root.findViewById(R.id.concern_empty);
        this.more = root.findViewById(R.id.more);
        this.weekAmount = root.findViewById(R.id.week_amount);
        this.monthAmount = root.findViewById(R.id.month_amount);
        this.allAmount = root.findViewById(R.id.all_amount);
        this.dateText = root.findViewById(R.id.date);
        this.timeText = root.findViewById(R.id.time);
    }

    /**
     * LayoutInflater returns the new layout's root only when attachToParent is false; with true it
     * returns parent, which must then itself be a SwipeRefreshLayout for the cast to hold.
     */
    public static FragmentV3HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentV3HomeBinding((SwipeRefreshLayout) inflater.inflate(R.layout.fragment_v3_home, parent, attachToParent));
    }
}
