package help;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import recycler.BaseViewHolder;

/**
 * The views are filled in by onCreateViewHolder after construction, so they stay null until then.
 */
public final class HelpItemViewHolder extends BaseViewHolder {
    public TextView titleView;
    public SimpleDraweeView imageView;

    public HelpItemViewHolder(View itemView) {
        super(itemView);
    }
}
