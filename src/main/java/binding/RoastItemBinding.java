/*
 * Holds the views of one roast list row, handed in by whoever inflated
 * activity_v3_roast_list_item. It does no lookup itself, so each field is exactly the view passed
 * in.
 */
package binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

/** The views of activity_v3_roast_list_item (one roast): its text, pictures, time and replies. */
public final class RoastItemBinding {
    public final ConstraintLayout root;
    public final MaterialTextView content;
    public final RecyclerView imageRecyclerView;
    public final ConstraintLayout replyLayout;
    public final RecyclerView replyRecyclerView;
    public final MaterialTextView time;
    public final MaterialTextView title;

    /**
     * Arguments follow the field order, with time before title; swapping those two would put a
     * row's time in its title view.
     */
    public RoastItemBinding(ConstraintLayout root, MaterialTextView content, RecyclerView imageRecyclerView,
                            ConstraintLayout replyLayout, RecyclerView replyRecyclerView, MaterialTextView time,
                            MaterialTextView title) {
        this.root = root;
        this.content = content;
        this.imageRecyclerView = imageRecyclerView;
        this.replyLayout = replyLayout;
        this.replyRecyclerView = replyRecyclerView;
        this.time = time;
        this.title = title;
    }
}
