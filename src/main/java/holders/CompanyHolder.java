package holders;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * A row of the company search list: store name, company name and the selected mark.
 */
public final class CompanyHolder extends BaseViewHolder {
    public TextView nameText;
    public TextView companyText;
    public View selectedIcon;

    public CompanyHolder(View itemView) {
        super(itemView);
    }
}
