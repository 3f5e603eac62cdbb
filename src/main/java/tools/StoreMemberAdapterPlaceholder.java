package tools;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import recycler.BaseViewHolder;

/**
 * A row of the store's member list: avatar, name, role and phone.
 */
public final class StoreMemberAdapterPlaceholder extends BaseViewHolder {
    public SimpleDraweeView icon;
    public TextView label;
    public TextView value;
    public TextView hint;

    public StoreMemberAdapterPlaceholder(View itemView) {
        super(itemView);
    }
}
