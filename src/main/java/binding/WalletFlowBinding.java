/*
 * Inflates activity_v3_wallet_flow without a parent and finds its time label, empty-state layout,
 * refresh layout and list by id, once, in the private constructor.
 */
package binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.R;

/** The views of the wallet flow screen (layout activity_v3_wallet_flow). */
public final class WalletFlowBinding {
    public final LinearLayout root;
    public final MaterialTextView timeView;
    public final ConstraintLayout emptyLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;

    /**
     * Each lookup returns null when the layout has no view with that id.
     */
    private WalletFlowBinding(LinearLayout root) {
        this.root = root;
        timeView = root.findViewById(R.id.time_view);
        emptyLayout = root.findViewById(R.id.empty_layout);
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    /**
     * The only way to build one. The returned root has no parent, so the screen must pass it to
     * setContentView.
     */
    public static WalletFlowBinding inflate(LayoutInflater inflater) {
        return new WalletFlowBinding((LinearLayout) inflater.inflate(R.layout.activity_v3_wallet_flow, null, false));
    }
}
