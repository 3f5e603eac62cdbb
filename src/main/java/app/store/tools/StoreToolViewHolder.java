package app.store.tools;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import recycler.BaseViewHolder;

/**
 * Holds the views of one tool item; fields start null and are set by whoever binds the holder.
 */
public final class StoreToolViewHolder extends BaseViewHolder {

    public SimpleDraweeView icon;
    public TextView label, hint, value;

    public StoreToolViewHolder(View v) {
        super(v);
    }
}
