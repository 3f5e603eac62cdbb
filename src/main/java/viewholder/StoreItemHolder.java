package viewholder;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import recycler.BaseViewHolder;

/**
 * A row of the store list: logo, name, client, address, company and distance.
 */
public final class StoreItemHolder extends BaseViewHolder {
    public SimpleDraweeView image;
    public TextView name;
    public TextView custom;
    public TextView address;
    public TextView companyName;
    public TextView distance;

    public StoreItemHolder(View itemView) {
        super(itemView);
    }
}
